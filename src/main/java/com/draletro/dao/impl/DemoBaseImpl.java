/*
 * Declares an implementation of IBaseDAO whose class body is empty.
 */
package com.draletro.dao.impl;

import com.draletro.dao.IBaseDAO;


public class DemoBaseImpl implements IBaseDAO {

}

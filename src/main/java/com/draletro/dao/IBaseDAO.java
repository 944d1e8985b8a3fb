package com.draletro.dao;

/**
 * 操作数据库的接口
 */
public interface IBaseDAO {

}

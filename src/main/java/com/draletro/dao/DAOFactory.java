/*
 * Lazily creates one HomeDaoImpl on first request and returns that same instance to every later
 * caller; synchronized stops two threads from creating two.
 */
package com.draletro.dao;

import android.content.Context;

import com.draletro.dao.impl.HomeDaoImpl;

public class DAOFactory {

	private static IHomeLocalDAO sHomeLocalDAO;

	public static synchronized IHomeLocalDAO getHomeLocalDAO(
			Context context) {

		if (DAOFactory.sHomeLocalDAO == null) {
			// Only the first caller's context is kept; contexts passed on later calls are ignored.
			DAOFactory.sHomeLocalDAO = new HomeDaoImpl(context);
		}

		return DAOFactory.sHomeLocalDAO;
	}

}

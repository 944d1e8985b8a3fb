package com.draletro.dao;

import android.content.Context;

import com.draletro.dao.impl.HomeDaoImpl;

/**
 * Lazily holds a single process-wide home DAO.
 */
public class DAOFactory {

	private static IHomeLocalDAO getHomeLocalDAO;

	/**
	 * Synchronized so concurrent first calls build only one instance; the context from the first
	 * call is the one kept, and later contexts are ignored.
	 */
	public static synchronized IHomeLocalDAO getHomeLocalDAO(
			Context paramWrapper) {

		if (DAOFactory.getHomeLocalDAO == null) {
			DAOFactory.getHomeLocalDAO = new HomeDaoImpl(paramWrapper);
		}

		return DAOFactory.getHomeLocalDAO;
	}

}

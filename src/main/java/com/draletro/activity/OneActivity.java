/*
 * Empty BaseActivity subclass: every lifecycle hook is a no-op, so it sets no layout.
 */
package com.draletro.activity;

public class OneActivity extends BaseActivity {

	@Override
	protected void loadViewLayout() {

	}

	@Override
	protected void findViewID() {

	}

	@Override
	protected void processData() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void getDataAgain() {

	}

}

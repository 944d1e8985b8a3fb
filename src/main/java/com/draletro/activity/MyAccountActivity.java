/*
 * Shows the signed-in account's username and registration date, and lists its products that are
 * not overdue. All data comes from login and product state shared through Constant. The
 * BaseActivity hooks supply the layout and views, and processData filters the product list before
 * handing it to FiveAdapter.
 */
package com.draletro.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.draletro.R;
import com.draletro.adapter.FiveAdapter;
import com.draletro.bean.ProductBean;
import com.draletro.constant.Constant;
import com.draletro.utils.TimeUtils;
import com.draletro.utils.ToastUtils;

import java.util.Iterator;
import java.util.List;

public class MyAccountActivity extends BaseActivity{
	public List<ProductBean> mProductBeans;
	private TextView five_name;
	private ListView menu_lv;

	
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_myacount);
	}

	@Override
	protected void findViewID() {
		initTopBar("我的账户");
		five_name = (TextView) findViewById(R.id.five_name);
		menu_lv = (ListView) findViewById(R.id.menu_lv);
	}

	@Override
	protected void processData() {
		// Nothing is shown unless the login response exists and the login flag is set. installtime
		// must be a numeric string, or Long.valueOf throws.
		if(Constant.mLoginRequest!= null && Constant.IS_LOGIN){
			five_name.setText("用户名："+Constant.mLoginRequest.getResult().getUsername()+"  注册时间："+
					TimeUtils.getTime(Long.valueOf(Constant.mLoginRequest.getResult().getInstalltime()),TimeUtils.DATE_FORMAT_DATE));
			if(Constant.mProductRequest!= null && Constant.mProductRequest.getProduct()!=null){
				mProductBeans = Constant.mProductRequest.getProduct();
				removeGQ();
				if(Constant.mProductRequest!= null && Constant.mProductRequest.getProduct()!=null){
					menu_lv.setAdapter(new FiveAdapter(this, mProductBeans));
				}
			}else{
				ToastUtils.show(this, "暂无数据");
			}
		}
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void getDataAgain() {
	
	}
	
	/**
	 * 去掉过期的数据
	 */
	private void removeGQ(){
		// Keeps only products whose overdue flag equals "0", so flags "0","1","0" leave two items.
		// Removal goes through the iterator of the list object getProduct() returned. Any
		// exception, such as a null flag, is swallowed and ends filtering where it stopped.
		try {
			Iterator<ProductBean> banks = mProductBeans.iterator();
			while (banks.hasNext()) {
				ProductBean mProductBean = banks.next();
				if(!mProductBean.getIsProductOverdue().equals("0")){
					banks.remove();
				}
			}
		} catch (Exception e) {
		}
	}

}

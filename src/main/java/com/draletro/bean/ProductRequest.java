/*
 * Server response listing purchased products along with the common status fields.
 */
package com.draletro.bean;

import java.util.List;

/**
 * 产品查询返回
 */
public class ProductRequest extends BaseBean {

	private List<ProductBean> product;

	public List<ProductBean> getProduct() {
		return product;
	}
}

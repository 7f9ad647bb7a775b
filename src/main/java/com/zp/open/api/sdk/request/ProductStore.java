/*
 * Bean pairing a SKU with its stock count; store is an Integer, so it stays null when unset.
 */
package com.zp.open.api.sdk.request;

/**
 * 
 * @ClassName com.zp.open.api.sdk.request.ProductStore
 * @Description 商品库存: sku 及其库存数
 *
 */
public class ProductStore {

	private String sku;

	private Integer store;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public Integer getStore() {
		return store;
	}

	public void setStore(Integer store) {
		this.store = store;
	}

}

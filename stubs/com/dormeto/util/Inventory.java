package com.dormeto.util;

import java.util.Map;

/**
 * Stand-in for the Play billing inventory: the purchases the player owns, by product id.
 */
public class Inventory {
	private final Map<String, Purchase> m_Purchases;

	Inventory(Map<String, Purchase> purchases) {
		m_Purchases = purchases;
	}

	/**
	 * The purchase of this product, or null when it is not owned.
	 */
	public Purchase getPurchase(String sku) {
		return m_Purchases.get(sku);
	}
}

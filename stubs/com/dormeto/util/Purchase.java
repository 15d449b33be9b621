package com.dormeto.util;

/**
 * Stand-in for a Play billing purchase record: the product bought and the payload the buyer sent.
 */
public class Purchase {
	private final String m_szSku;
	private final String m_szPayload;

	Purchase(String sku, String payload) {
		m_szSku = sku;
		m_szPayload = payload;
	}

	public String getSku() {
		return m_szSku;
	}

	public String getDeveloperPayload() {
		return m_szPayload;
	}

	@Override
	public String toString() {
		return "Purchase: " + m_szSku;
	}
}

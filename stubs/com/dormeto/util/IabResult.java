package com.dormeto.util;

/**
 * Stand-in for the result type of the Play billing helper: a response code and its message.
 */
public class IabResult {
	private final int m_nResponse;
	private final String m_szMessage;

	public IabResult(int response, String message) {
		m_nResponse = response;
		m_szMessage = message;
	}

	public boolean isFailure() {
		return m_nResponse != IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public String getMessage() {
		return m_szMessage;
	}

	@Override
	public String toString() {
		return "IabResult: " + m_szMessage + " (response " + m_nResponse + ")";
	}
}

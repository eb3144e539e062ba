/*
 * Wraps a list of Price entries, each pairing an id with a minute value and a currency amount, all
 * three held as strings. minuteList stays null until setMinuteList runs, so readers must handle
 * null as well as an empty list.
 */
package com.evtebex.hinow.main.bean.chat;

import java.util.List;

public class ChatTimeSkuList {
	private List<Price> minuteList;

	public List<Price> getMinuteList() {
		return minuteList;
	}

	public void setMinuteList(List<Price> minuteList) {
		this.minuteList = minuteList;
	}

	@Override
	public String toString() {
		return "ChatTimeSkuList{" +
				"minuteList=" + minuteList +
				'}';
	}

	/**
	 * Static nested class, so a Price can be created without any ChatTimeSkuList; its only
	 * constructor takes all three fields.
	 */
	public static class Price {
		private String id;
		private String minute;
		private String currencyAmount;

		public Price(String id, String minute, String currencyAmount) {
			this.id = id;
			this.minute = minute;
			this.currencyAmount = currencyAmount;
		}

		public String getCurrencyAmount() {
			return currencyAmount;
		}

		public String getId() {
			return id;
		}

		public String getMinute() {
			return minute;
		}

		public void setCurrencyAmount(String currencyAmount) {
			this.currencyAmount = currencyAmount;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setMinute(String minute) {
			this.minute = minute;
		}

		@Override
		public String toString() {
			return "Price{" +
					"id='" + id + '\'' +
					", minute='" + minute + '\'' +
					", currencyAmount='" + currencyAmount + '\'' +
					'}';
		}
	}
}

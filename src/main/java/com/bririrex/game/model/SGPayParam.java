/*
 * Carries one payment from SGGameProxy.payFixed to the charger: item name, description, amount,
 * order id and the callback for the result. The amount is held in fen inside Money and turned into
 * yuan only when asked.
 */
package com.bririrex.game.model;

import java.math.BigDecimal;

import com.bririrex.game.interf.SGPayCallBackInf;

/**
 * One payment handed to a channel's charger.
 */
public class SGPayParam {
	private final String itemName;
	private final String desc;
	private final Money money;
	private final String orderId;
	private final SGPayCallBackInf payCallback;

	public SGPayParam(String itemName, String desc, int amountInFen, String orderId, SGPayCallBackInf payCallback) {
		this.itemName = itemName;
		this.desc = desc;
		this.money = new Money(amountInFen);
		this.orderId = orderId;
		this.payCallback = payCallback;
	}

	public String getItemName() {
		return itemName;
	}

	public String getDesc() {
		return desc;
	}

	public Money getMoney() {
		return money;
	}

	public String getOrderId() {
		return orderId;
	}

	public SGPayCallBackInf getPayCallback() {
		return payCallback;
	}

	/**
	 * An amount of RMB held in fen (1/100 yuan).
	 */
	public static class Money {
		private final int fen;

		Money(int fen) {
			this.fen = fen;
		}

		public BigDecimal valueOfRMBYuan() {
			// Scale 2 turns fen into yuan exactly: 1234 fen gives 12.34, 5 gives 0.05.
			return BigDecimal.valueOf(fen, 2);
		}
	}
}

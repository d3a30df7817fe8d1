package com.dortefen.infosecurity;

public final class R {
	private R() {
	}

	public static final class string {
		public static final int app_name = 0x7f100046;
		private string() {
		}
	}

}

/*
 * Holds one process-wide Report callback in a static field; getReport falls back to a do-nothing
 * default, so callers never get null, and setReport(null) brings that default back.
 */
package com.dortefen.bangbang.uicomponents;

public class UIModelInitialiser {

	private static UIModelInitialiser.Report mReport;
	private static UIModelInitialiser.Report mDefReport = new UIModelInitialiser.Report() {
		@Override
		public void onReport(Throwable throwable, String str) {
		}
	};

	public static UIModelInitialiser.Report getReport() {
		UIModelInitialiser.Report report = mReport;
		if (report == null) {
			report = mDefReport;
		}
		return report;
	}

	public static void setReport(UIModelInitialiser.Report presenter) {
		mReport = presenter;
	}

	public interface Report {
		void onReport(Throwable throwable, String str);
	}
}

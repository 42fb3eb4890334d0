/*
 * Bundles the query, report, account and style sheet settings of one access. The query and report
 * getters never return null, while the account and style sheet stay null until they are set.
 */
package com.melvano.xmldb.rserve;

/**
 * query, report and account settings for one access to relational data
 */

public class AccessSpec {
    public QuerySpec querySpec=null;
    public ReportSpec reportSpec=null;
    public String acct=null; // null keeps the current account
    public String styleSheet=null;

    public String getAcct() {
	return acct;
    }

    public QuerySpec getQuerySpec() {
	// The spec is created on first read through the setter. A spec set earlier, even directly on
	// the public field, is returned unchanged.
	if (querySpec==null)
	    setQuerySpec(new QuerySpec());
	return querySpec;
    }

    public ReportSpec getReportSpec() {
	if (reportSpec==null)
	    setReportSpec(new ReportSpec());
	return reportSpec;
    }

    public String getStyleSheet() {
	return styleSheet;
    }

    public void setAcct(String newValue) {
	this.acct = newValue;
    }

    public void setQuerySpec(QuerySpec newValue) {
	this.querySpec = newValue;
    }

    public void setReportSpec(ReportSpec newValue) {
	this.reportSpec = newValue;
    }

    public void setStyleSheet(String newValue) {
	this.styleSheet = newValue;
    }
}

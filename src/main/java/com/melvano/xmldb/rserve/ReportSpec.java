/*
 * Holds report settings: a current depth starting at 0, a maximum depth of 1, report arguments
 * defaulting to "*", and an element name. currentDepth has no accessor and is read and written
 * directly.
 */
package com.melvano.xmldb.rserve;

public class ReportSpec {
        public int currentDepth = 0;
        public int maxDepth     = 1;
        protected String reportArgs = "*";
        protected String elementName = null;
public String getElementName() {
	return elementName;
}
public int getMaxDepth() {
	return maxDepth;
}
public String getReportArgs() {
	return reportArgs;
}
public void setElementName(String newValue) {
	elementName = newValue;
}
public void setMaxDepth(int newValue) {
	this.maxDepth = newValue;
}
public void setReportArgs(String newValue) {
	this.reportArgs = newValue;
}
}

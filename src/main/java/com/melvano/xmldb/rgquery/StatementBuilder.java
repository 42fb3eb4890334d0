package com.melvano.xmldb.rgquery;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.rserve.AccessSpec;
import com.melvano.xmldb.rserve.QuerySpec;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Turns a GraphPattern into a self-join over EDGE_VIEW. The table list and constraints go into the
 * QuerySpec, and the select list goes into the ReportSpec.
 */
public class StatementBuilder {
    protected GraphPattern pattern;
    protected AccessSpec accessSpec = null;
    /*
     * View of element edges; one alias of it is joined per pattern edge.
     */
    static String EDGE_VIEW =
		 "xdb_ele_edges_help_v";

    /*
     * The varNameHash field maps pattern variable names to the column
     * expressions bound to them across the iterations of the build() loop.
     */
    protected Hashtable varNameHash = null;

    /**
     * For DB2, plain column expressions are wrapped in char(). CASE expressions are left
     * as they are, because the dest CASE already yields character values for that product.
     */
    protected void addVarName(String name, String value) {
		if (Default.getDBProduct() == Default.DB2 && !value.startsWith("CASE")) {
			getVarNameHash().put(name, "char(" + value + ")");
		}
		else {
			getVarNameHash().put(name, value);
		}
    }

    public boolean build(String doc) {
		accessSpec = getAccessSpec();
		QuerySpec querySpec = getAccessSpec().getQuerySpec();
		Enumeration e = getPattern().getEdges().elements();
		StringBuffer select = new StringBuffer();
		StringBuffer from = new StringBuffer();
		// ctr both numbers the aliases t1, t2, ... and counts edges. It stays 1 when there are
		// none.
		int ctr = 1;
		while (e.hasMoreElements()) {
			String tableAlias = new StringBuffer("t").append(ctr++).toString();
			from.append(EDGE_VIEW + " " + tableAlias + ", ");
			// Every alias gets its own doc constraint, so each joined edge row comes from that
			// document.
			if (doc != null) {// restrict to the given document
				querySpec.addConstraint(tableAlias + ".doc", doc);
			}
			EdgePattern edge = (EdgePattern)e.nextElement();

			// Source...
			PatternNode source = edge.getSource();
			if (source.getType() != 'V') {
				System.err.println("Source should be a variable in " + edge);
				return false;
			}
			else if (existsVarName(source.getName())) {
				if (Default.getDBProduct() == Default.DB2) {
					querySpec.addConstraint("char(" + tableAlias + ".source)",
										 "@" + getVarName(source.getName()));
				}
				else {
					querySpec.addConstraint(tableAlias + ".source",
										 "@" + getVarName(source.getName())); // variable reference in report SQL
				}
			}
			else {
				// The first occurrence binds the variable to this alias's source column.
				addVarName(source.getName(),  tableAlias + ".source");
			}

			// Label...
			PatternNode label = edge.getLabel();
			if (label.getType() != 'C') {
				System.err.println("Label should be a constant in " + edge);
				return false;
			}
			else {
				querySpec.addConstraint(tableAlias + ".name", label.getName());
			}

			// Dest...
			PatternNode dest = edge.getDest();
			String destcol;
			// When dest_ref is -1 the value comes from dest_val, otherwise from dest_ref. For
			// DB2, dest_ref is cast to char so both branches share a type.
			switch (Default.getDBProduct()) {
				case Default.ORACLE:
					destcol = "decode("+ tableAlias +".dest_ref,-1,"+ tableAlias +".dest_val,"+ tableAlias +".dest_ref)";
					break;
				case Default.DB2:
					destcol = "CASE WHEN " + tableAlias +".dest_ref = -1 THEN " + tableAlias +".dest_val ELSE " + "char("+ tableAlias +".dest_ref) END";
					break;
				default:
					destcol = "CASE WHEN "+ tableAlias +".dest_ref = -1 THEN "+ tableAlias +".dest_val ELSE "+ tableAlias +".dest_ref END";
			}
			// Node types other than 'V' and 'C' add nothing. A constant dest is compared with
			// dest_val only.
			switch (dest.getType()) {

				case 'V':
					if (existsVarName(dest.getName())) {
						querySpec.addConstraint(destcol, "@" + getVarName(dest.getName())); // variable reference in report SQL
					}
					else {
						addVarName(dest.getName(), destcol);
					}
				break;

				case 'C':
				querySpec.addConstraint(tableAlias + ".dest_val", dest.getName());
				break;
			}
		}
		// Returns before setting the table name when the pattern has no edges.
		if (ctr == 1) { // pattern has no edges
			return false;
		}
		// Replaces the comma of the trailing ", ", turning "v t1, v t2, " into "v t1, v t2  ".
		from.setCharAt(from.length() -2, ' ');
		querySpec.setTableName(from.toString());
		// Generate the select clause
		e = getVarNameHash().keys();
		// Hashtable key order is unspecified, so the order of select columns may vary.
		while (e.hasMoreElements()) {
			String key = (String)e.nextElement();
			// Keys go into the SQL verbatim as column aliases, so each must be a letter followed
			// by letters, digits or underscores.
			if (!isIdentifier(key)) {
				System.err.println("Variable name is not a valid column alias: " + key);
				return false;
			}
			select.append(getVarNameHash().get(key) + " AS " + key + ", ");
		}
		if (select.length() == 0) {
			return false;
		}
		select.setCharAt(select.length() -2, ' ');
		accessSpec.getReportSpec().setReportArgs(select.toString());
		// The pattern name becomes the report element name. It is null if PATTERN had no name
		// attribute.
		accessSpec.getReportSpec().setElementName(pattern.getName());
		return true;
    }

    protected boolean existsVarName(String name) {
		return getVarNameHash().containsKey(name);
    }

    private static boolean isIdentifier(String name) {
		// Null or empty names fail. Character.isLetter also accepts non-ASCII letters.
		if (name == null || name.length() == 0 || !Character.isLetter(name.charAt(0))) {
			return false;
		}
		for (int i = 1; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_') {
				return false;
			}
		}
		return true;
    }

    /**
     * The accessSpec attribute contains all the parameters required
     * to map input parameters to XMLDB database objects in which
     * the query will be searched.
     */
    public AccessSpec getAccessSpec() {
		if (accessSpec == null) {
			accessSpec = new AccessSpec();
		}
		return accessSpec;
    }

    public GraphPattern getPattern() {
		return pattern;
    }

    protected String getVarName(String name) {
		return (String)getVarNameHash().get(name);
    }

    protected Hashtable getVarNameHash() {
		if (varNameHash == null) {
			varNameHash = new Hashtable();
		}
		return varNameHash;
    }

    public void setAccessSpec(AccessSpec newValue) {
		accessSpec = newValue;
    }

    public void setPattern(GraphPattern newValue) {
		pattern = newValue;
    }
}

<%@ taglib uri="/WEB-INF/xmldb.tld" prefix="xmldb" %>
<%-- Retrieves the document whose id is the request's doc parameter. --%>
<xmldb:cmd name="retrieve"><xmldb:field name="doc"><%= request.getParameter("doc") %></xmldb:field></xmldb:cmd>

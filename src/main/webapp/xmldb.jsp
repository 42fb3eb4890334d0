<%-- Runs the command of the request's parameters into this page, or lists the documents. --%>
<% new com.melvano.xmldb.demo.XMLServletJSP().processRequestJSP(request, response, out); %>

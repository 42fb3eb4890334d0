package com.melvano.xmldb.demo.tags;

import com.melvano.xmldb.demo.Demo;
import com.melvano.xmldb.util.io.JSPOutput;

import javax.servlet.jsp.tagext.BodyContent;

/** Main control for the demo.
*/
public class SimpleCmd extends SimpleField
{
	/** Access database.
	*/
	public Demo		db = null;

/*****************************************************************************/

	/** Process the body.
	@return SKIP_BODY to skip further invocations.
	*/
	public int doAfterBody()
	{
		BodyContent body = getBodyContent();
		body.getString();

		boolean statusFlag = getDb().getCurrentCommand().execute();

		if( statusFlag )
		{
			pageContext.getRequest().setAttribute("Status", Boolean.TRUE );
		}

		else
		{
			pageContext.getRequest().setAttribute("Status", Boolean.FALSE );
		}

		pageContext.getRequest().setAttribute("Result", getDb().getResultValue() );

		return( SKIP_BODY );

	} // doAfterBody
	
/*****************************************************************************/

	/** Connect the store and route its output to the enclosing JSP writer.
	*/
	public void doInitBody()
	{
		Demo db = getDb();
		db.getStore().setRdbAccessString( Demo.getDefaultAcct() );
		db.getStore().connect();
		db.setOutput( new JSPOutput( bodyContent.getEnclosingWriter() ));
		db.getStore().setOutput( db.getOutput() );
	}
/*****************************************************************************/

	/** Get the current access database.
	@return application database to access.
	*/
	public Demo getDb ()
	{
		if( db == null )
		{
			// Create the application object.
			db = new Demo();
		}

		return( db );

	} // getDb

/*****************************************************************************/

	/** Set the database.
	@param newDb database to access.
	*/
	public void setDb ( Demo newDb )
	{
		db = newDb;

	} // setDb

/*****************************************************************************/

	/** Set the name of this command.
	@param newName name of the command that is being executed.
	*/
	public void setName ( String newName )
	{
		super.name = newName;
		getDb().dispatchArg("cmd", super.name );
	}
/*****************************************************************************/

} // class SimpleCmd

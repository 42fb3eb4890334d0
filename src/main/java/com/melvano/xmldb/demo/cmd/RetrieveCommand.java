package com.melvano.xmldb.demo.cmd;

/** Retrieve a document or fragment.
*/
public class RetrieveCommand extends AccessCommand
{
	/** Indicates output should be a full document starting with 
	    an &quot;&lt;?xml?&gt;&quot; prolog.
	*/
	public String	head = null;

	/** document or fragment to retrieve */
	protected String doc = null, frag = null;
	
	/** Indicates FRAGID attributes should be included.
	*/
	protected String	includeFragId = null;

	/** URL of a stylesheet that should be included in the output.
	*/
	public String stylesheet = null;
	
/*****************************************************************************/

	/** Dispatch a command argument.
	@param argName name of the argument
	@param argValue value of the argument
	@return true if the argument was recognized
	*/
	public boolean dispatchArg (String argName, String argValue)
	{
		if(argName.equalsIgnoreCase("HEAD"))
		{
			setHead( argValue );
			return( true );
		}

		else if(argName.equalsIgnoreCase("STYLESHEET") || 
				argName.equalsIgnoreCase("SS"))
		{
			setStylesheet( argValue );
			return( true );
		}

		else if(argName.equalsIgnoreCase("INCLUDEFRAGID"))
		{
			setIncludeFragId( argValue );
			return( true );
		}

		else
		{
			return( super.dispatchArg( argName, argValue ));
		}

	} // dispatchArg

/*****************************************************************************/

	/** Execute the command.
	@return true if command was successful.
	*/
	public boolean execute ()
	{
		String		msg = null;
		boolean		resultFlag = false;

		if( getHead() != null  )
		{
			getDemo().getOutput().writeln("<?xml version=\"1.0\"?>" );
		}

		if( getStylesheet() != null )
		{
			getDemo().getOutput().writeln("<?xml:stylesheet type=\"text/xsl\" href=\"" + 
				getStylesheet() + "\"?>");
		}

		if( getFragId() != null )
		{
			if( getIncludeFragId() != null )
			{
				getDemo().getStore().getFormat().setWriteElementId( true );
					resultFlag = getDemo().getStore().retrieveFragment( getDocId(), getFragId() );
				getDemo().getStore().getFormat().setWriteElementId( false );
			}
			else
			{

					resultFlag = getDemo().getStore().retrieveFragment( getDocId(), getFragId() );
			}
		}	
		else
		{
			if( getIncludeFragId() != null )
			{
				getDemo().getStore().getFormat().setWriteElementId( true );
					resultFlag = getDemo().getStore().retrieveFragment( getDocId(), "1" );
				getDemo().getStore().getFormat().setWriteElementId( false );
			}
			else
			{
				resultFlag = getDemo().getStore().retrieveDocumentId( getDocId() );
			}
		}

		if( resultFlag )
		{
			msg = "Retrieved " + getFrag();
		}
		else
		{
			msg = "Error in retrieving fragment " + getFrag();
		}

		getDemo().setStatus( msg );

		return( resultFlag );

	} // execute

/*****************************************************************************/

	/** Get the head setting; when not null the XML prolog is written.
	@return head setting.
	*/
	public String getHead ()
	{
		return( head );

	} // getHead

/*****************************************************************************/

	/** get flag to indicate FRAGID attributes should be included.
	@return INCLUDEFRAGID flag.
	*/
	public String getIncludeFragId ()
	{
		return( includeFragId );

	} // getIncludeFragId

/*****************************************************************************/

	/** Get the name of this command.
	@return name of this command.
	*/
	public String getName ()
	{
		return( "Retrieve" );

	} // getName

/*****************************************************************************/

	/** Return the stylesheet.
	@return stylesheet used in the retrieve.
	*/
	public String getStylesheet ()
	{
		return( stylesheet );

	} // getStylesheet

/*****************************************************************************/

	/** Set the command to write the XML prolog.
	@param newValue "1" selects the standard prolog; other values are kept as given.
	*/
	public void setHead ( String newValue )
	{
		if(newValue.equalsIgnoreCase("1"))
		{
			head = "<?xml version=\"1.0\"?>";
		}
		else
		{
			head = newValue;
		}

	} // setHead

/*****************************************************************************/

	/** Set the flag to indicate FRAGID attributes should be included.
	@param newValue "1" selects FRAGID; other values are kept as given.
	*/
	public void setIncludeFragId ( String newValue )
	{
		if(newValue.equalsIgnoreCase("1"))
		{
			includeFragId = "FRAGID";
		}
		else
		{
			includeFragId = newValue;
		}

	} // setIncludeFragId

/*****************************************************************************/

	/** Set the stylesheet used in the retrieve.
	@param newValue URL of the stylesheet.
	*/
	public void setStylesheet ( String newValue )
	{
		stylesheet = newValue;

	} // setStylesheet

/*****************************************************************************/

} // class RetrieveCommand

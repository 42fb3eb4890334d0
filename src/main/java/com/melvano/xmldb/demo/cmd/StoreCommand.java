package com.melvano.xmldb.demo.cmd;

/** Store a document fragment.
*/
public class StoreCommand extends AccessCommand
{
	/** Text to store.
	*/
	public String text = null;
	
	/** URL to obtain text from.
	*/
	public String url = null;

	/** Text tag to add text to.
	*/
	public String textTag = null;

	/** Slice points to add to the collection.
	*/
	public String slicePoints = null;

/*****************************************************************************/

	/** Dispatch a command argument.
	@param argName name of the argument
	@param argValue value of the argument
	@return true if the argument was recognized
	*/
	public boolean dispatchArg (String argName, String argValue)
	{
		if(argName.equalsIgnoreCase("TEXT") )
		{
			setText(argValue);
			return( true );
		}

		else if(argName.equalsIgnoreCase("URL") )
		{
			setUrl(argValue);
			return( true );
		}

		else if(argName.equalsIgnoreCase("TEXTTAG") )
		{
			setTextTag(argValue);
			return( true );
		}

		else if(argName.equalsIgnoreCase("ADDSLICE") )
		{
			setSlicePoints(argValue);
			return( true );
		}

		else
		{
			return( super.dispatchArg( argName, argValue ));
		}

	} // dispatchArg

/*****************************************************************************/

	/** Execute the command.
	@return true if store was successful.
	*/
	public boolean execute ()
	{
		String		msg = null, id = null;
		boolean		resultFlag = false;

		if( getText() == null && getUrl() == null )
		{
			return( promptArgsHtml() );
		}

	
		if( getSlicePoints() != null )
		{
			try
			{
				getDemo().getStore().addSlicePoint( getSlicePoints() );
			}

			catch( Exception e )
			{
				getDemo().getOutput().writeln("Slice points not added: " + getSlicePoints() );
			}
		}

		if( getFragId() != null )
		{
			if( getUrl() != null  )
			{
					resultFlag = getDemo().getStore().replaceFragmentUrl( getDocId(), getFragId(), getUrl() );

				if( resultFlag )
				{
					msg = "Stored fragment " + getFrag() + " from " + getUrl();
				}
				else
				{
					msg = "Error in storing fragment " + getFrag()+ " from " + getUrl();
				}
			}
			else if( getText() != null )
			{
					resultFlag = getDemo().getStore().replaceFragmentText(getDocId(), getFragId(), getFullText() );

				if( resultFlag )
				{
					msg = "Stored fragment " + getFrag();
				}
				else
				{
					msg = "Error in storing fragment " + getFrag();
				}
			}
			else
			{
				msg = "No data specified to store in fragment " + getFrag();
			}
		}

		else if( getDocName() != null )
		{
			if(getUrl() != null  )
			{
				 id = getDemo().getStore().storeDocUrl(getUrl(), getDocName() );

				if( id != null )
				{
					msg = "Stored document " + getDocName() + " as document " + id;
					resultFlag = true;
				}
				else
				{
					msg = "Error in storing document " + getDocName();
				}
			}
			else if(getText() != null )
			{
				id = getDemo().getStore().storeDocText( getFullText(), getDocName() );

				if( id != null )
				{
					msg = "Stored document " + getDocName() + " as document " + id;
					resultFlag = true;
				}
				else
				{
					msg = "Error in storing document " + getDocName();
				}
			}
			else
			{
				msg = "No data specified to store as document " + getDocName();
			}
		}

		else
		{
			msg = "Not enough information specified for store.";
		}

		getDemo().setStatus( msg );
		
		if( resultFlag )
		{
			getDemo().setResultValue( id );
		}

		return( resultFlag );

	} // execute

/*****************************************************************************/

	/** Get the complete text to store, including any wrapper tag.
	@return text to store
	*/
	public String getFullText ()
	{
		if( getTextTag() == null )
		{
			return( getText());
		}

		else
		{
			return(
				"<?xml version=\"1.0\"?>\n" + 
				"<" + getTextTag() + ">" +
				getText() +
				"</" + getTextTag() + ">"
			);
		}
	}

/*****************************************************************************/

	/** Get the name of this command.
	@return name of this command.
	*/
	public String getName ()
	{
		return( "Store" );

	} // getName

/*****************************************************************************/

	/** Get the list of slice points to add to the collection.
	@return comma separated list of elements to slice in the collection.
	*/
	public String getSlicePoints ()
	{
		return( slicePoints );

	} // getSlicePoints

/*****************************************************************************/

	/** Get the text.
	@return text to store.
	*/
	public String getText ()
	{
		return( text );

	} // getText

/*****************************************************************************/

	/** Get the tag to wrap the text in.
	@return text tag to wrap the text in.
	*/
	public String getTextTag ()
	{
		return( textTag );

	} // getTextTag

/*****************************************************************************/

	/** Get the URL of the content.
	@return source of the content.
	*/
	public String getUrl ()
	{
		return( url );

	} // getUrl

/*****************************************************************************/

	/** Write an HTML form prompting for the store arguments.
	@return true
	*/
	public boolean promptArgsHtml ()
	{
		StringBuffer		buf = new StringBuffer();

		buf.append("<html>\n<body>\n");
		buf.append("<form action =\"com.melvano.xmldb.demo.XMLServlet\" method=\"POST\">\n");
		buf.append("<input type=\"hidden\" name=\"cmd\" value=\"Store\"/>\n");

		if( getTextTag() == null  )
		{
			buf.append( "<b>Store document text (or URL)</b><br/>\n" );
			buf.append( "Paste text:<br/>\n" );
			buf.append( "<textarea name=\"text\" rows=\"6\" cols=\"60\"></textarea><br/>\n" );
			buf.append( "URL: <input type=\"input\" name=\"url\" size=\"60\"/><br/>\n" );
		}
		else
		{
			buf.append( "<b>Enter value for " + escapeHtml( getTextTag() ) + "</b><br/>\n" );
			buf.append( escapeHtml( getTextTag() ) + ": <input name=\"text\" size=\"60\"/><br/>\n" );
			buf.append( "(Text will be wrapped in &lt;" + escapeHtml( getTextTag() ) + "&gt; element)<br/>\n" );
			buf.append( "<input type=\"hidden\" name=\"texttag\" value=\"" + escapeHtml( getTextTag() ) +"\"/>\n" );
		}

		if( frag == null  )
		{
			if( getDocName() == null )
			{
				buf.append( "Name: <input type=\"input\" name=\"name\" size=\"30\"/><br/>\n" );
			}
			else
			{
				buf.append( "Name: " + escapeHtml( getDocName() ) + "<br/>\n");
				buf.append( "<input type=\"hidden\" name=\"name\" value=\"" + escapeHtml( getDocName() ) + "\"/>\n");
			}

			buf.append( "<input type=\"submit\" name=\"ignore\" value=\"Store\"/>\n" );
		}
		else
		{
			if(getFragId() == null )
			{
				buf.append( "Replace Document: " + escapeHtml( getDocId() ) + "<br/>\n");
				buf.append( "<input type=\"hidden\" name=\"doc\" value=\"" + escapeHtml( getDocId() ) + "\"/>\n");
			}
			else
			{
				buf.append( "Replace Fragment: " + escapeHtml( String.valueOf( getFrag() ) ) + "<br/>\n");
				buf.append( "<input type=\"hidden\" name=\"doc\" value=\"" + escapeHtml( getDocId() ) + "\"/>\n");
				buf.append( "<input type=\"hidden\" name=\"frag\" value=\"" + escapeHtml( getFragId() ) + "\"/>\n");
			}

			buf.append( "<input type=\"submit\" name=\"ignore\" value=\"Replace\"/>\n" );
		}

		buf.append("</form>\n</body>\n</html>\n");

		getDemo().getOutput().writeln( buf.toString() );

		return( true );

	} // promptArgsHtml

/*****************************************************************************/

	/** Encode a value as HTML text or attribute content.
	@param value value to encode
	@return encoded value
	*/
	private static String escapeHtml ( String value )
	{
		if( value == null )
		{
			return( null );
		}

		StringBuffer	out = new StringBuffer( value.length() );

		for( int i = 0; i < value.length(); i++ )
		{
			char c = value.charAt( i );

			switch( c )
			{
				case '&':	out.append( "&amp;" );	break;
				case '<':	out.append( "&lt;" );	break;
				case '>':	out.append( "&gt;" );	break;
				case '"':	out.append( "&quot;" );	break;
				case '\'':	out.append( "&#39;" );	break;
				default:	out.append( c );
			}
		}

		return( out.toString() );

	} // escapeHtml

/*****************************************************************************/

	/** Set the list of slice points to add to the collection.
	@param newSlicePoints comma separated list of elements to slice in the collection.
	*/
	public void setSlicePoints ( String newSlicePoints )
	{
		slicePoints = newSlicePoints;

	} // setSlicePoints

/*****************************************************************************/

	/** Set the content to store.
	@param newValue content to store.
	*/
	public void setText ( String newValue )
	{
		text = newValue;

	} // setText

/*****************************************************************************/

	/** Set the tag to wrap the text in.
	@param newValue text tag to wrap the text in.
	*/
	public void setTextTag ( String newValue )
	{
		textTag = newValue;

	} // setTextTag

/*****************************************************************************/

	/** Set the URL of the content.
	@param newValue source of the content.
	*/
	public void setUrl ( String newValue )
	{
		url = newValue;
	} // setUrl

/*****************************************************************************/

} // class StoreCommand

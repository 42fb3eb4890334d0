package com.melvano.xmldb.demo.tags;

import com.melvano.xmldb.demo.Demo;

import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/** Process a simple field.
*/
public class SimpleField extends BodyTagSupport
{
	/** Name of this field.
	*/
	public String	name = null;

/*****************************************************************************/

	/** Process the body.
	@return SKIP_BODY to skip further invocations.
	*/
	public int doAfterBody()
	{
		BodyContent body = getBodyContent();
		String		bodyStr = body.getString();

		getDb().getCurrentCommand().dispatchArg( getName(), bodyStr );

		return( SKIP_BODY );

	} // doAfterBody
	
/*****************************************************************************/

	/** Get the current access database.
	@return application database to access.
	*/
	public Demo getDb ()
	{
		Tag par = TagSupport.findAncestorWithClass( this, SimpleCmd.class );

		return( ((SimpleCmd) par).getDb() );

	} // getDb

/*****************************************************************************/

	/** Get the name of this field.
	@return internal name of the field.
	*/
	public String getName ()
	{
		return( name );

	} // getName

/*****************************************************************************/

	/** Set the name of this field.
	@param newName internal name of the field.
	*/
	public void setName ( String newName )
	{
		name = newName;

	} // setName

/*****************************************************************************/
	
} // class SimpleField

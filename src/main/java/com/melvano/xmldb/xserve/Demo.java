package com.melvano.xmldb.xserve;

/**
   This class implements functions that implements a database of XML documents.

*/

public class Demo extends com.melvano.xmldb.mgrel.Demo {

  private DeleteFrag deleteFrag = null;
  private AppendFrag appendFrag = null;
  private ReplaceFrag replaceFrag = null;


/**
   Append a fragment into an existing document.
   <br>The argument has the form "document.elementId xmlUrl" or "document xmlUrl";
   the element id signifies where to append.
   The specified fragment must have the append element as its parent.

   @param argument the parameter value from the program argument.
   @return The new top level element id, or null for error.
*/

  public String appendFragment (String argument) {
    int dotindex = argument.indexOf ('.');
    int spaceindex = argument.indexOf (' ');

    if (spaceindex == -1) {

      return null;

    }

    String documentId;
    String elementId;

    // A dot after the space is part of the URL.
    if (dotindex == -1 || dotindex > spaceindex) {

      documentId = argument.substring (0, spaceindex);
      elementId = "1";

    } else {

      documentId = argument.substring (0, dotindex);
      elementId = argument.substring (dotindex + 1, spaceindex);

    }

    String xmlFile = argument.substring (spaceindex + 1);

    return appendFragmentUrl (documentId, elementId, xmlFile);

  }

/**
   Append a fragment into an existing document.
   <br>The specified fragment must have the append element as its parent.

   @param fragment The source document id, i.e. "document.elementId" or "document".
   @param xmlFile the XML fragment URL.
   @return The new top level element id, or null for error.
*/

  public String appendFragment (String fragment, String xmlFile) {
    int dotindex = fragment.indexOf ('.');
    String documentId;
    String elementId;

    if (dotindex == -1) {

      documentId = fragment;
      elementId = "1";

    } else {

      documentId = fragment.substring (0, dotindex);
      elementId = fragment.substring (dotindex + 1);

    }

    return appendFragmentUrl (documentId, elementId, xmlFile);
  }

/**
   Append a text fragment into an existing document.
   <br>The specified fragment must have the append element as its parent.

   @param documentId the document id.
   @param elementId the element id to append under.
   @param xmlText the XML fragment text.
   @return The new top level element id, or null for error.
*/

  public String appendFragmentText (String documentId, String elementId,
        String xmlText) {

    return getAppendFrag ().parseText (xmlText, documentId, elementId);

  }

/**
   Append a fragment read from a URL into an existing document.
   <br>The specified fragment must have the append element as its parent.

   @param documentId the document id.
   @param elementId the element id to append under.
   @param xmlFile the XML fragment URL.
   @return The new top level element id, or null for error.

*/

  public String appendFragmentUrl (String documentId, String elementId,
        String xmlFile) {

    return getAppendFrag ().parseUrl (xmlFile, documentId, elementId);

  }

/**
   Delete a fragment from the document.

   @param fragment The source document and element id, i.e. "document.elementId"
   or "document".
   @return true if successful, else false.
*/

  public boolean deleteFragment (String fragment) {
    int dotindex = fragment.indexOf ('.');
    String documentId;
    String elementId;

    if (dotindex == -1) {

      documentId = fragment;
      elementId = "1";

    } else {

      documentId = fragment.substring (0, dotindex);
      elementId = fragment.substring (dotindex + 1);

    }

    return deleteFragment (documentId, elementId);

  }

/**
   Delete a fragment from the document.

   @param documentId the document id.
   @param elementId the element id for delete.
   @return true if successful, else false.
*/

  public boolean deleteFragment (String documentId, String elementId) {

    return getDeleteFrag ().deleteFrag (documentId, elementId);

  }

/**
   Dispatch method to choose action for command line argument.

   @param command the command tag.
   @param value the command value.
   @return true if successful.
*/

  public boolean dispatchArg (String command, String value) {

    if (command.equalsIgnoreCase ("GETFRAG")) {

      retrieveFragment (value);

      return true;

    } else if (command.equalsIgnoreCase ("GETFRAGDOC")) {

      getOutput ().writeln ("<?xml version=\"1.0\"?>");

      retrieveFragment (value);

      return true;

    } else if (command.equalsIgnoreCase ("SETFRAG")) {

      replaceFragment (value);

      return true;

    } else if (command.equalsIgnoreCase ("APPENDFRAG")) {

      appendFragment (value);

      return true;

    } else if (command.equalsIgnoreCase ("DELETEFRAG")) {

      deleteFragment (value);

      return true;

    } else if (command.equalsIgnoreCase ("GETFRAGIDDOC")) {

      getOutput ().writeln ("<?xml version=\"1.0\"?>");

      // Write the element ID's when writing the document.

      getFormat ().setWriteElementId (true);

      retrieveFragment (value);

      getFormat ().setWriteElementId (false);

      return true;

    }

    return super.dispatchArg (command, value);

  }

/**
    @return AppendFrag reference.
*/

  public AppendFrag getAppendFrag () {
    if (appendFrag == null) {

      appendFrag = new AppendFrag (getRdb (), getOutput ());

    }

    return appendFrag;

  }

/**
   @return DeleteFrag reference.
*/

  public DeleteFrag getDeleteFrag () {
    if (deleteFrag == null) {

      deleteFrag = new DeleteFrag (getRdb (), getOutput ());

    }

    return deleteFrag;

  }

/**
   @return ReplaceFrag reference.
*/

  public ReplaceFrag getReplaceFrag () {
    if (replaceFrag == null) {

      replaceFrag = new ReplaceFrag (getRdb (), getOutput ());

    }

    return replaceFrag;

  }

/**
   Replace a fragment in an existing document.
   <br>The argument has the form "document.elementId xmlUrl" or "document xmlUrl";
   the element id signifies where to replace.
   The specified fragment must have a parent equal to the parent of the replace element.

   @param argument the parameter value from the program argument.
   @return true if successful, else false.
*/

  public boolean replaceFragment (String argument) {
    int dotindex = argument.indexOf ('.');
    int spaceindex = argument.indexOf (' ');

    if (spaceindex == -1) {

      return false;

    }

    String documentId;
    String elementId;

    // A dot after the space is part of the URL.
    if (dotindex == -1 || dotindex > spaceindex) {

      documentId = argument.substring (0, spaceindex);
      elementId = "1";

    } else {

      documentId = argument.substring (0, dotindex);
      elementId = argument.substring (dotindex + 1, spaceindex);

    }

    String xmlFile = argument.substring (spaceindex + 1);

    return replaceFragmentUrl (documentId, elementId, xmlFile);

  }

/**
   Replace a fragment in an existing document.
   <br>The specified fragment must have a parent equal to the parent of the replace element.

   @param fragment The source document and element id (replace location), i.e. "document.elementId" or "document".
   @param xmlFile the XML fragment URL path.
   @return true if successful, else false.
*/

  public boolean replaceFragment (String fragment, String xmlFile) {

    int dotindex = fragment.indexOf ('.');
    String documentId;
    String elementId;

    if (dotindex == -1) {

      documentId = fragment;
      elementId = "1";

    } else {

      documentId = fragment.substring (0, dotindex);
      elementId = fragment.substring (dotindex + 1);

    }

    return replaceFragmentUrl (documentId, elementId, xmlFile);

  }

/**
   Replace a text fragment in an existing document.
   <br>The specified fragment must have a parent equal to the parent of the replace element.

   @param documentId the document id.
   @param elementId the elementId of the fragment to be replaced.
   @param xmlText the XML text fragment.
   @return true if successful, else false.
*/

  public boolean replaceFragmentText (String documentId, String elementId,
        String xmlText) {
    return getReplaceFrag ().parseText (xmlText, documentId, elementId);
  }

/**
   Replace a fragment in an existing document with one read from a URL.
   <br>The specified fragment must have a parent equal to the parent of the replace element.

   @param documentId the document id.
   @param elementId the elementId of the fragment to be replaced.
   @param xmlFile the XML fragment URL path.
   @return true if successful, else false.

*/

  public boolean replaceFragmentUrl (String documentId, String elementId,
        String xmlFile) {
    return getReplaceFrag ().parseUrl (xmlFile, documentId, elementId);

  }

/**
   Retrieve a fragment of a document.

   @param fragment The document and element id, i.e. "document.elementId" or "document".
   @return true if successful, else false.
*/

  public boolean retrieveFragment (String fragment) {
    int dotindex = fragment.indexOf ('.');
    String documentId;
    String elementId;

    if (dotindex == -1) {

      documentId = fragment;
      elementId = "1";

    } else {

      documentId = fragment.substring (0, dotindex);
      elementId = fragment.substring (dotindex + 1);

    }

    return retrieveFragment (documentId, elementId);

  }

/**
   Retrieve a fragment of a document.

   @param documentId the document id.
   @param elementId the elementId to retrieve.
   @return True if successful, or false on error.
*/

  public boolean retrieveFragment (String documentId, String elementId) {

    return getFormat ().writeFrag (documentId, elementId);

  }
}

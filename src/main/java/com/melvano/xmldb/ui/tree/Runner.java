/*
 * Parses the XML file named on the command line with the SAX parser class from
 * Default.getParserClass and shows its elements and text in a Swing tree window. main calls
 * Default.init, then parse, which fills the shared tree model through a TreeHandler, then display,
 * which builds a JTree on that same model. Parse, I/O and parser-loading errors are printed, and
 * the window then shows whatever nodes were inserted before the failure.
 */
package com.melvano.xmldb.ui.tree;

import com.melvano.xmldb.Default;

import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.ParserFactory;

/**
 * 
 * Build a tree to show the xml file structure
 */

public class Runner
{

  protected DefaultTreeModel treeModel = null;
  protected JTree treeView = null;

  // Default constructor.
  public
    Runner ()

  {
    return;
  }

  public void display ()
  {
    JFrame frame = new JFrame ();
    JTree treeView = getTreeView ();

    frame.setSize (400, 300);
    frame.getContentPane ().add (treeView);
    frame.setVisible (true);

    frame.setTitle ("XML Tree Viewer");

    return;
  }

  /**
   * Creates the model once with a root labelled "Root"; top-level elements hang under it.
   */
  public DefaultTreeModel getTreeModel ()
  {
    if (treeModel == null)
    {
      DefaultMutableTreeNode root = new DefaultMutableTreeNode ("Root");

      treeModel = new DefaultTreeModel (root);
    }

    return treeModel;
  }

  public JTree getTreeView ()
  {
    if (treeView == null)
    {
      treeView = new JTree (getTreeModel ());
    }

    return treeView;
  }

  public static void main (String[] args)
  {

    String xmlFile = null;

    // Without an argument it prints usage and returns before any window opens.
    if (args.length < 1)
    {
      System.err.println ("Runner: requires < file> as argument");

      return;
    }

    xmlFile = args[0];

    Default.init ();

    // Run the runner.
    Runner runner = new Runner ();

    runner.parse (xmlFile);
    runner.display ();
  }

  public void parse (String xmlFile)
  {

    String parsername = Default.getParserClass ();

    try
    {

      Parser parser = ParserFactory.makeParser (parsername);

      // The handler fills the same model that getTreeView later wraps, so the view shows the
      // parsed nodes.
      TreeHandler treeHandler = new TreeHandler (getTreeModel ());

      parser.setDocumentHandler (treeHandler);
      // The handler also receives parse errors.
      parser.setErrorHandler (treeHandler);

      try
      {
        parser.parse (xmlFile);
      }
      catch (SAXException se)
      {
        se.printStackTrace ();
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace ();
      }
    }
    catch (ClassNotFoundException ex)
    {
      ex.printStackTrace ();
    }
    catch (IllegalAccessException ex)
    {
      ex.printStackTrace ();
    }
    catch (InstantiationException ex)
    {
      ex.printStackTrace ();
    }

    return;
  }
}

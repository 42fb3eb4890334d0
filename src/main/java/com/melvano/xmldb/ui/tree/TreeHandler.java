/*
 * Builds a Swing tree from SAX events. Each start tag inserts a node labelled with the element
 * name under the current parent and pushes it, nonblank trimmed text becomes a leaf under the
 * current parent, and each end tag pops when its name matches the top node's label, ignoring case.
 * The current parent is the top of the stack, or the model's root when the stack is empty. Every
 * insertion goes through DefaultTreeModel.insertNodeInto, so views on the model are notified.
 */
package com.melvano.xmldb.ui.tree;

import java.util.EmptyStackException;
import java.util.Stack;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.HandlerBase;

/**
 * 
 * TreeHandler - Demo parse output tree.
 */

class TreeHandler extends HandlerBase implements DocumentHandler
{

  protected Stack parentStack = null;

  public DefaultTreeModel treeModel;

  // Constructor taking the tree model to fill.
  public
    TreeHandler (TreeModel model)
  {
    // The model must be a DefaultTreeModel; any other TreeModel fails this cast.
    treeModel = (DefaultTreeModel) model;
  }

  /** Handle character data. */
  public
    void characters (char ch[], int start, int length)
  {
    String s = new String (ch, start, length);

    // Trim the leading and trailing white blank.
    s = s.trim ();

    if (s.length () == 0)
    {
      return;
    }

    MutableTreeNode currentParent = getCurrentParent ();

    MutableTreeNode characterNode = new DefaultMutableTreeNode (s);

    // Inserting at the child count appends, keeping document order: a third child goes in at index
    // 2.
    treeModel.insertNodeInto (characterNode, currentParent,
        currentParent.getChildCount ());

    return;
  }

  /** Handle element end. */
  public
    void endElement (String name)
  {

    MutableTreeNode currentParent = getCurrentParent ();

    // A DefaultMutableTreeNode's label is the element name; with an empty stack the root's label
    // is compared.
    if (name.equalsIgnoreCase (currentParent.toString ()))
    {
      getParentStack ().pop ();
    }
    else
    {
      // The stack is not popped, so later nodes keep nesting under the unmatched element.
      System.err.println ("Error at end tag: expected " +
          currentParent.toString () + " found " + name);
    }

    return;
  }

  /** Return the current parent. */
  public MutableTreeNode getCurrentParent ()
  {

    MutableTreeNode currentParent = null;

    try
    {
      currentParent = (MutableTreeNode) getParentStack ().peek ();
    }
    catch (EmptyStackException e)
    {
      // An empty stack means top level, so the model root becomes the parent.
      currentParent = (MutableTreeNode) getTreeModel ().getRoot ();
    }

    return currentParent;
  }

  /** Return the parent stack. */
  public Stack getParentStack ()
  {
    if (parentStack == null)
    {
      parentStack = new Stack ();
    }

    return parentStack;
  }

  /** Return the tree model. */
  public TreeModel getTreeModel ()
  {
    return treeModel;
  }

  /** Handle element start. */
  public
    void startElement (String name, AttributeList atts)
  {

    MutableTreeNode currentParent = getCurrentParent ();

    // Create the new element.    
    MutableTreeNode elementNode;

    elementNode = new DefaultMutableTreeNode (name);

    treeModel.insertNodeInto (elementNode, currentParent,
        currentParent.getChildCount ());

    getParentStack ().push (elementNode);

    return;
  }
}

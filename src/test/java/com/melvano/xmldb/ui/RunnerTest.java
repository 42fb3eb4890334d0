/*
 * Checks three runners against the same small XML document. The tree runner must build a model of
 * its elements and text. The two console runners must each print an expected text for that
 * document.
 */
package com.melvano.xmldb.ui;

import static org.junit.Assert.*;

import com.melvano.xmldb.TestDB;

import javax.swing.tree.TreeNode;

import org.junit.Test;

public class RunnerTest
{
    static final String XML = "<a><b>x y</b><c/></a>";

    @Test
    public void treeRunnerBuildsTheTree() throws Exception
    {
	com.melvano.xmldb.ui.tree.Runner runner = new com.melvano.xmldb.ui.tree.Runner();
	runner.parse(TestDB.file(XML));
	// The document element is the first child of the model's root, not the root itself.
	TreeNode a = ((TreeNode) runner.getTreeModel().getRoot()).getChildAt(0);
	assertEquals("a", a.toString());
	assertEquals(2, a.getChildCount());
	// The text "x y" is a node under b, not part of b's label.
	assertEquals("x y", a.getChildAt(0).getChildAt(0).toString());
	assertEquals("c", a.getChildAt(1).toString());
    }

    interface Main
    {
	void main(String[] args) throws Exception;
    }

    /** What the main prints for a file of XML. */
    static String printed(Main main) throws Exception
    {
	final String file = TestDB.file(XML);
	// The checked exception from main is rethrown unchecked so that a failing main fails the test.
	return TestDB.stdout(() -> {
	    try {
		main.main(new String[] { file });
	    } catch (Exception ex) {
		throw new RuntimeException(ex);
	    }
	});
    }

    @Test
    public void test1RunnerPrintsTheParseEvents() throws Exception
    {
	// Character data is printed between "chars=" and "!".
	assertEquals("start document\nstart: a\nstart: b\nchars=x y!\nend: b\nstart: c\nend: c\nend: a\nend document\n",
	    printed(com.melvano.xmldb.ui.test1.Runner::main));
    }

    @Test
    public void test2RunnerPrintsTheIndentedTree() throws Exception
    {
	// Each level of depth adds one space of indent, and text is printed in quotes.
	assertEquals(" a\n  b\n   \"x y\"\n  c\n", printed(com.melvano.xmldb.ui.test2.Runner::main));
    }
}

/*
 * An Enumeration subtype that adds no methods of its own.
 */
package com.melvano.xmldb.store;

import java.util.Enumeration;

public interface AttributeSet extends Enumeration
{
}

package com.melvano.xmldb.rserve;

/**
 * FormatXML under the name used by the demo and xrserve callers.
 */

public class Demo extends FormatXML {
}

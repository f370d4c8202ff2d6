// Stand-in for ExpandableTextView's com.ctetin.expandabletextviewlibrary.app.LinkType
// (com.ctetin:expandabletextviewlibrary:0.1.4, not served here): the kind of a tapped link.
package com.ctetin.expandabletextviewlibrary.app;

public enum LinkType {
    /** A web address in the text. */
    LINK_TYPE,
    /** A self-defined link written as [text](value). */
    SELF
}

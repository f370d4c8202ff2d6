// Stand-in for ExpandableTextView's com.ctetin.expandabletextviewlibrary.app.StatusType
// (com.ctetin:expandabletextviewlibrary:0.1.4, not served here): expanded or contracted.
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}

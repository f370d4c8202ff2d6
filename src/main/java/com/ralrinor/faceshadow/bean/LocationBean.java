package com.ralrinor.faceshadow.bean;

/**
 * A place picked in LocationListDialog. It carries no fields yet: the dialog reports none.
 */
public class LocationBean {
}

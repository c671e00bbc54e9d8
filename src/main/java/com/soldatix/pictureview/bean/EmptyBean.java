/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.soldatix.pictureview.bean;

public class EmptyBean {

}

/*
 * Empty marker type that bounds what a ComponentCreator may create.
 */
package com.belmetra.lib.commons.mga;

public interface Entity2 {
}

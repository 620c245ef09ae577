/*
 * Callback for a roller item click, with untyped arguments.
 */
package com.ralmetix.bycloudbuffet.interf;

public interface RollerOnItemClick {
    void onRollerItemClickListener(Object...objects);
}

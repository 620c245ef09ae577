/*
 * Progress callback for a sync, tagged by a SynDataEnum step, plus result and end notices.
 */
package com.ralmetix.bycloudbuffet.interf;

import com.ralmetix.bycloudbuffet.enu.SynDataEnum;

public interface ICallback {
    public void onProcess(SynDataEnum load, Object...objects);
    public void onCallback(Object...objects);
    public void onEnd(Object...objects);
}

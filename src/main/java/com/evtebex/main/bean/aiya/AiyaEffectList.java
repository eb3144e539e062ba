/*
 * Wraps a list of AiyaEffect that is null until set; toString labels its output EffectList rather
 * than the class name.
 */
package com.evtebex.main.bean.aiya;

import java.util.List;

public class AiyaEffectList {
    private List<AiyaEffect> effectList;

    public List<AiyaEffect> getEffectList() {
        return effectList;
    }

    public void setEffectList(List<AiyaEffect> effectList) {
        this.effectList = effectList;
    }

    @Override
    public String toString() {
        return "EffectList{" +
                "effectList=" + effectList +
                '}';
    }
}

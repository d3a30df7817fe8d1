/*
 * Named, selectable node with an id that groups SecondModel children; unlike SecondModel, it keeps
 * default object equality.
 */
package com.midavik.android.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//行业
public class ThirdModel implements Serializable {
    public String name;
    public int id;
    public boolean isSelect;
    public List<SecondModel> secondModels=new ArrayList<>();
}

/*
 * Named, selectable node with an id that groups a list of SecondModel children.
 */
package com.midavik.android.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//新学历
public class FourthModel implements Serializable {
    public String name;
    public int id;
    public boolean isSelect;
    public List<SecondModel> secondModels = new ArrayList<>();

}

/*
 * One dish parsed by Gson, with its name, image URL, description, id, price as a string and an
 * is_show int. It also has classify and count with plain accessors; count starts at 0.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class MenuDishesModel implements Cloneable{

    /**
     * menu_name : 秃鲁比
     * url : group2/M00/03/24/rB4vClkGdLaAZiHmAACvGqDI9wc148.jpg
     * menu_description : 粉玫瑰伏特加
     * menu_id : 7
     * price : 49.00
     * is_show : 1
     */
    public int classify;
    @SerializedName("menu_name")
    public  String menuName;
    @SerializedName("url")
    public  String url;
    @SerializedName("menu_description")
    public String menuDescribed;
    @SerializedName("menu_id")
    public  String menuId;
    @SerializedName("price")
    public  String price;
    @SerializedName("is_show")
    public int isShow;
    public int count = 0;


    public int getClassify()
    {
        return classify;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count){
        this.count = count;
    }

    public void setClassify(int classify){
        this.classify = classify;
    }





    /**
     * super.clone makes a shallow field copy: the ints are copied and the String references are
     * shared, which strings allow because they are immutable. The cast only narrows the Object
     * result.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (MenuDishesModel)super.clone();
    }



}

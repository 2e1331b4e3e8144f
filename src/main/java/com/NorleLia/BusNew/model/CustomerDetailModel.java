package com.NorleLia.BusNew.model;

/**
 * One passenger form of CustomerDetailsActivity: gender "M"/"F", title as shown on its radio.
 */
public class CustomerDetailModel {
    private String name, age, title, gender;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}

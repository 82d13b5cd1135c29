// Stand-in for AndroidPicker's address entity base (not served): code and name of one place; a
// wheel shows the name.
package com.github.gzuliyujiang.wheelpicker.entity;

public abstract class AddressEntity {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}

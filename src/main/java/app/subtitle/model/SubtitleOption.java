/*
 * Describes one subtitle choice by name and int type, with a selected flag that callers set later.
 * The path constructor marks the option external and not remote. The other constructor takes the
 * remote flag, marks the option not external and leaves the path null, so isExternal shows which
 * constructor built it.
 */
package app.subtitle.model;

public class SubtitleOption {
    private String name;
    private String path;
    private int type;
    private boolean external;
    private boolean remote;
    private boolean selected;

    public SubtitleOption(String name, String path, int type){
        this.name = name;
        this.path = path;
        this.external = true;
        this.remote = false;
        this.type = type;
    }

    public SubtitleOption(String name, boolean remote, int type){
        this.name = name;
        this.remote = remote;
        this.external = false;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isExternal() {
        return external;
    }

    public boolean isRemote() {
        return remote;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

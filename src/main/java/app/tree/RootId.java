/*
 * Supplies the fixed id that TreeStore checks at startup to decide whether to create the root
 * folder.
 */
package app.tree;

public enum RootId {

    Root("root_");

    private String id;

    RootId( String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }
}

// Stand-in for SlashBlade (not served by any registry): a named group ("g" or "o") of a Wavefront model.
package mods.flammpfeil.slashblade.client.model.obj;

import java.util.ArrayList;

public class GroupObject {
    public String name;
    public ArrayList<Face> faces = new ArrayList<>();

    public GroupObject(String name) { this.name = name; }
}

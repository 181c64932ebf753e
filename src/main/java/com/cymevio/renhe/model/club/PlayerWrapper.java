/*
 * Self-referencing node that holds a head string, a list of child PlayerWrapper nodes, a Player,
 * and the isHeader and isCollapse flags.
 */
package com.cymevio.renhe.model.club;

import java.util.List;

public class PlayerWrapper {
    public String head;
    public List<PlayerWrapper> wrappers;
    public Player player;
    public boolean isHeader;
    public boolean isCollapse;
}

package com.cymevio.renhe.model.image;

/**
 * Reply of the file upload server: the address of the stored file.
 */
public class AvatarEntity {
    public String avatarUrl;
}

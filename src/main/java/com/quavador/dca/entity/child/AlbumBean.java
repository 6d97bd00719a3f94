/*
 * Serializable holder for one album's descriptive fields, with public fields plus getters and
 * setters over the same values. toString prints every field in declaration order, which lets album
 * lists inside ChildBatch and ChildBatchDetail print their contents.
 */
package com.quavador.dca.entity.child;

import java.io.Serializable;

public class AlbumBean implements Serializable{

    public String id;
    public String name;
    public String front_url;
    /**
     * Typed as Object, so any value type can be stored here and toString prints it through its own
     * toString.
     */
    public Object author;
    public int duration;
    public String description;
    public String source;
    public String type;
    /**
     * Starts at 1 rather than 0, so a bean whose count is never set reports one play.
     */
    public int play_count = 1;
    public String information;


    public Object getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public String getFront_url() {
        return front_url;
    }

    public String getId() {
        return id;
    }

    public String getInformation() {
        return information;
    }

    public String getName() {
        return name;
    }

    public int getPlay_count() {
        return play_count;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public void setAuthor(Object author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFront_url(String front_url) {
        this.front_url = front_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * String fields are wrapped in single quotes while author, duration and play_count are not; a
     * null string prints as 'null'.
     */
    @Override
    public String toString() {
        return new StringBuilder("AlbumBean{")
                .append("id='").append(id)
                .append('\'')
                .append(", name='").append(name)
                .append('\'')
                .append(", front_url='").append(front_url)
                .append('\'')
                .append(", author=").append(author)
                .append(", duration=").append(duration)
                .append(", description='").append(description)
                .append('\'')
                .append(", source='").append(source)
                .append('\'')
                .append(", type='").append(type)
                .append('\'')
                .append(", play_count=").append(play_count)
                .append(", information='").append(information)
                .append('\'')
                .append('}')
                .toString();
    }
}

/*
 * Serializable triple of name, content and opera strings, set by the constructor but left public
 * and mutable.
 */
package com.dradato.star.device.entity;

import java.io.Serializable;

public class InfoEntity implements Serializable {
   public String name;
   public String content;
   public String opera;

   public InfoEntity(String name, String content, String opera) {
      this.name = name;
      this.content = content;
      this.opera = opera;
   }
}

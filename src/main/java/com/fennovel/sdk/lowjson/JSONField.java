package com.fennovel.sdk.lowjson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description 自定义JSONField,属性映射json关键字
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JSONField {
    /* json字段名 */
    String fieldName() default "";

    /* 数据类型名 */
    String type() default "string";
}

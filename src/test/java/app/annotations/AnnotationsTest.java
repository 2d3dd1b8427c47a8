/*
 * Uses reflection to check that the MethodSpec, MethodAlias, ParamLabel, ParamEncoding and
 * ParamFlag annotations are kept at run time. It also checks what their unset elements default to:
 * an empty description, enabled false, mode "binary" and nullable false.
 */
package app.annotations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Method;

import org.junit.Test;

public class AnnotationsTest{
  /**
   * This method exists only to carry the annotations, so its body is empty.
   */
  @MethodSpec(name="redeem")
  @MethodAlias("spend")
  public void redeem(@ParamLabel("nonce") @ParamEncoding String nonce,@ParamFlag float amount){}

  @Test public void marksAndDefaultsAreReadAtRunTime() throws Exception{
    Method method=AnnotationsTest.class.getMethod("redeem",String.class,float.class);
    MethodSpec spec=method.getAnnotation(MethodSpec.class);
    assertEquals("redeem",spec.name());
    assertEquals("",spec.description());
    assertFalse(spec.enabled());
    assertEquals("spend",method.getAnnotation(MethodAlias.class).value());
    // The indexes are [parameter][annotation in written order], so ParamLabel comes before
    // ParamEncoding on the first parameter.
    ParamLabel label=(ParamLabel)method.getParameterAnnotations()[0][0];
    ParamEncoding encoding=(ParamEncoding)method.getParameterAnnotations()[0][1];
    assertEquals("nonce",label.value());
    assertEquals("binary",encoding.mode());
    assertFalse(((ParamFlag)method.getParameterAnnotations()[1][0]).nullable());
  }
}

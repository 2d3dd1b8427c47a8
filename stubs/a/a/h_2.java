package a.a;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the LeanCloud data object (its shortened name as the app calls it). The LeanCloud
 * server can't be had here, so the objects are kept in this process, by class and object id.
 */
public class h_2{
  /**
   * These objects live only in this static map for the life of the process, unlike LeanCloud,
   * which keeps them on its server.
   */
  private static final Map<String,Map<String,Object>> store=new HashMap<>();
  private final String className;
  private String objectId;
  private final Map<String,Object> fields=new HashMap<>();

  public h_2(String className){this.className=className;}

  public static h_2 createWithoutData(String className,String objectId){
    h_2 object=new h_2(className);
    object.objectId=objectId;
    return object;
  }

  public void put(String key,Object value){fields.put(key,value);}

  public Object get(String key){return fields.get(key);}

  /**
   * Emits this object filled with the stored fields, or an error when no such object is stored.
   */
  public Observable<h_2> fetchInBackground(){
    return Observable.fromCallable(()->{
      Map<String,Object> stored;
      synchronized(store){stored=store.get(className+"/"+objectId);}
      if(null==stored)throw new IllegalStateException("Object not found: "+className+"/"+objectId);
      fields.putAll(stored);
      return this;
    });
  }

  /**
   * Stores the fields set on this object; a new object gets an object id first.
   */
  public Observable<h_2> saveInBackground(){
    return Observable.fromCallable(()->{
      if(null==objectId)objectId=UUID.randomUUID().toString().replace("-","").substring(0,24);
      synchronized(store){store.computeIfAbsent(className+"/"+objectId,k->new HashMap<>()).putAll(fields);}
      return this;
    });
  }
}

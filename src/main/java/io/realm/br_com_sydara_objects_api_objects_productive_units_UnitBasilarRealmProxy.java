/*
 * Stores UnitBasilar objects, whose only persisted state is four ordered lists of links to
 * Fisherman, Ship, Tackle and FloatingTackle rows, and lets Realm read and write them through a
 * proxy subclass. A proxy instance is bound to one table row through its ProxyState and the column
 * indexes in UnitBasilarColumnInfo; its getters wrap that row's link lists and its setters rewrite
 * them. The static methods move object graphs into a Realm (copy, insert, insertOrUpdate and the
 * two JSON readers) or out of one (createDetachedCopy), passing list elements to the element
 * type's proxy method of the same name. The copy, insert and detach methods share one identity map
 * per operation, so an object met twice, or met again through a cycle, becomes one row or one
 * copy. newProxyInstance stages a thread-local context before it constructs a proxy and clears it
 * afterwards, and realm$injectObjectContext reads that context, so a proxy is usable only after
 * that sequence.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.sydara.objects.api_objects.productive_units.Fisherman;
import br.com.sydara.objects.api_objects.productive_units.FloatingTackle;
import br.com.sydara.objects.api_objects.productive_units.Ship;
import br.com.sydara.objects.api_objects.productive_units.Tackle;
import br.com.sydara.objects.api_objects.productive_units.UnitBasilar;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass of UnitBasilar whose accessors read and write a table row instead of Java fields.
 * An instance means something only once proxyState points at a row, and its four cached lists
 * belong to that one row.
 */
public class br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxy
			extends UnitBasilar
			implements RealmObjectProxy, br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface {

	/**
	 * Built once, when the class is initialised, and returned unchanged by
	 * getExpectedObjectSchemaInfo, so the expected table description is never rebuilt per call.
	 */
	private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

	/**
	 * Column indexes for this row's table, taken from the thread-local context in
	 * realm$injectObjectContext. Every list getter and setter passes one of its four indexes to
	 * the row.
	 */
	private  UnitBasilarColumnInfo columnInfo;
	/**
	 * Ties this proxy to its Realm, its row and the construction-time flags (accept defaults,
	 * excluded fields). It is null until realm$injectObjectContext runs, and nearly every method
	 * below dereferences it.
	 */
	private  ProxyState<UnitBasilar> proxyState;
	/**
	 * Lazy wrappers around the row's four link lists, made on first read by the matching getter
	 * and kept for the proxy's life. They wrap the stored OsList, so caching the wrapper does not
	 * freeze the list's contents.
	 */
	private RealmList<Fisherman> fishermenRealmList;
	private RealmList<Ship> shipsRealmList;
	private RealmList<Tackle> tacklesRealmList;
	private RealmList<FloatingTackle> floatingTacklesRealmList;

	/**
	 * Package-private, so code outside io.realm cannot construct a proxy directly;
	 * newProxyInstance is the construction path shown here.
	 */
	br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxy() {
		// Dereferences proxyState, so it must already be set when this line runs. Once
		// construction is marked finished, later setter calls skip the under-construction branch
		// and write straight to the row.
		proxyState.setConstructionFinished();
	}

	/**
	 * Copies the thread-local object context into this proxy: the Realm, the row, the column info
	 * and the two construction flags.
	 */
	@Override
	public void realm$injectObjectContext() {
		// A second call returns here, so a proxy keeps the row it was first bound to even if the
		// context later holds another one.
		if (this.proxyState != null) {
			return;
		}

		// The context must have been filled beforehand, as newProxyInstance does before it invokes
		// the constructor.
		final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
		this.columnInfo = (UnitBasilarColumnInfo) context.getColumnInfo();
		this.proxyState = new ProxyState<UnitBasilar>(this);
		proxyState.setRealm$realm(context.getRealm());
		proxyState.setRow$realm(context.getRow());
		// These two flags matter only while construction is unfinished; the list setters consult
		// them to decide whether values passed during construction are written.
		proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
		proxyState.setExcludeFields$realm(context.getExcludeFields());
	}

	/**
	 * Returns the live fishermen list of this row and builds the wrapper only once.
	 */
	@Override
	@SuppressWarnings("cast")
	public RealmList<Fisherman> realmGet$fishermen() {
		// Throws if the Realm is closed or is used from another thread. The check runs before any
		// row access, even when the cached list is returned.
		proxyState.getRealm$realm().checkIfValid();
		// use the cached value if available
		if (fishermenRealmList != null) {
			return fishermenRealmList;
		} else {
			// First read: the row's link list for the fishermen column is fetched and wrapped.
			// Later reads return the same RealmList object, so callers that compare by identity
			// see one instance.
			OsList osList = proxyState.getRow$realm().getModelList(columnInfo.fishermenIndex);
			fishermenRealmList = new RealmList<Fisherman>(Fisherman.class, osList, proxyState.getRealm$realm());
			return fishermenRealmList;
		}
	}

	/**
	 * Replaces the stored fishermen links with the references in value. A null value empties the
	 * stored list, and a value of the same length overwrites it slot by slot.
	 */
	@Override
	public void realmSet$fishermen(RealmList<Fisherman> value) {
		// During construction the proxy may receive initial values, and the flags set by its
		// creator decide whether they are kept.
		if (proxyState.isUnderConstruction()) {
			// newProxyInstance passes false for this flag, so a proxy built over an existing row
			// ignores initial values and keeps the stored list intact.
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			// Fields the caller fills itself are listed here, and their initial values are
			// dropped; createOrUpdateUsingJsonObject builds such a list from the keys its JSON
			// contains.
			if (proxyState.getExcludeFields$realm().contains("fishermen")) {
				return;
			}
			// An unmanaged list holds plain objects without rows, so each non-null unmanaged
			// element is first copied into the Realm to give the loops below row indexes to store.
			// Example: [managed A, unmanaged B, null] becomes [A, managed copy of B, null].
			if (value != null && !value.isManaged()) {
				final Realm realm = (Realm) proxyState.getRealm$realm();
				final RealmList<Fisherman> original = value;
				value = new RealmList<Fisherman>();
				for (Fisherman item : original) {
					if (item == null || RealmObject.isManaged(item)) {
						value.add(item);
					} else {
						value.add(realm.copyToRealm(item));
					}
				}
			}
		}

		// Writes pass the same validity check as reads before the stored list is opened.
		proxyState.getRealm$realm().checkIfValid();
		OsList osList = proxyState.getRow$realm().getModelList(columnInfo.fishermenIndex);
		// Example: with stored [A, B, C] and value [D, E, F], slots 0, 1 and 2 are overwritten and
		// nothing is removed; with value [D, E] the stored list is cleared and then D and E are
		// appended.
		if (value != null && value.size() == osList.size()) {
			// Lists of equal length are updated in place, element by element.
			int objects = value.size();
			for (int i = 0; i < objects; i++) {
				Fisherman linkedObject = value.get(i);
				// Each element is checked before its row index is read. The cast that follows
				// needs a RealmObjectProxy, so every element must be a managed object by this
				// point.
				proxyState.checkValidObject(linkedObject);
				osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
			}
		} else {
			// Clearing happens before the null check, so setting null leaves an empty stored list
			// rather than the old links.
			osList.removeAll();
			if (value == null) {
				return;
			}
			int objects = value.size();
			for (int i = 0; i < objects; i++) {
				Fisherman linkedObject = value.get(i);
				proxyState.checkValidObject(linkedObject);
				osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
			}
		}
	}

	/**
	 * Same caching read as realmGet$fishermen, for the ships column and its own cache field.
	 */
	@Override
	@SuppressWarnings("cast")
	public RealmList<Ship> realmGet$ships() {
		proxyState.getRealm$realm().checkIfValid();
		// use the cached value if available
		if (shipsRealmList != null) {
			return shipsRealmList;
		} else {
			OsList osList = proxyState.getRow$realm().getModelList(columnInfo.shipsIndex);
			shipsRealmList = new RealmList<Ship>(Ship.class, osList, proxyState.getRealm$realm());
			return shipsRealmList;
		}
	}

	/**
	 * Follows realmSet$fishermen step for step for the ships column; the excluded-field name
	 * checked is "ships".
	 */
	@Override
	public void realmSet$ships(RealmList<Ship> value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			if (proxyState.getExcludeFields$realm().contains("ships")) {
				return;
			}
			if (value != null && !value.isManaged()) {
				final Realm realm = (Realm) proxyState.getRealm$realm();
				final RealmList<Ship> original = value;
				value = new RealmList<Ship>();
				for (Ship item : original) {
					if (item == null || RealmObject.isManaged(item)) {
						value.add(item);
					} else {
						value.add(realm.copyToRealm(item));
					}
				}
			}
		}

		proxyState.getRealm$realm().checkIfValid();
		OsList osList = proxyState.getRow$realm().getModelList(columnInfo.shipsIndex);
		if (value != null && value.size() == osList.size()) {
			// Lists of equal length are updated in place, element by element.
			int objects = value.size();
			for (int i = 0; i < objects; i++) {
				Ship linkedObject = value.get(i);
				proxyState.checkValidObject(linkedObject);
				osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
			}
		} else {
			osList.removeAll();
			if (value == null) {
				return;
			}
			int objects = value.size();
			for (int i = 0; i < objects; i++) {
				Ship linkedObject = value.get(i);
				proxyState.checkValidObject(linkedObject);
				osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
			}
		}
	}

	/**
	 * Same caching read as realmGet$fishermen, for the tackles column.
	 */
	@Override
	@SuppressWarnings("cast")
	public RealmList<Tackle> realmGet$tackles() {
		proxyState.getRealm$realm().checkIfValid();
		// use the cached value if available
		if (tacklesRealmList != null) {
			return tacklesRealmList;
		} else {
			OsList osList = proxyState.getRow$realm().getModelList(columnInfo.tacklesIndex);
			tacklesRealmList = new RealmList<Tackle>(Tackle.class, osList, proxyState.getRealm$realm());
			return tacklesRealmList;
		}
	}

	/**
	 * Follows realmSet$fishermen step for step for the tackles column, including the equal-length
	 * in-place rule and the clear-then-append path.
	 */
	@Override
	public void realmSet$tackles(RealmList<Tackle> value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			if (proxyState.getExcludeFields$realm().contains("tackles")) {
				return;
			}
			if (value != null && !value.isManaged()) {
				final Realm realm = (Realm) proxyState.getRealm$realm();
				final RealmList<Tackle> original = value;
				value = new RealmList<Tackle>();
				for (Tackle item : original) {
					if (item == null || RealmObject.isManaged(item)) {
						value.add(item);
					} else {
						value.add(realm.copyToRealm(item));
					}
				}
			}
		}

		proxyState.getRealm$realm().checkIfValid();
		OsList osList = proxyState.getRow$realm().getModelList(columnInfo.tacklesIndex);
		if (value != null && value.size() == osList.size()) {
			// Lists of equal length are updated in place, element by element.
			int objects = value.size();
			for (int i = 0; i < objects; i++) {
				Tackle linkedObject = value.get(i);
				proxyState.checkValidObject(linkedObject);
				osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
			}
		} else {
			osList.removeAll();
			if (value == null) {
				return;
			}
			int objects = value.size();
			for (int i = 0; i < objects; i++) {
				Tackle linkedObject = value.get(i);
				proxyState.checkValidObject(linkedObject);
				osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
			}
		}
	}

	/**
	 * Same caching read as realmGet$fishermen, for the floatingTackles column.
	 */
	@Override
	@SuppressWarnings("cast")
	public RealmList<FloatingTackle> realmGet$floatingTackles() {
		proxyState.getRealm$realm().checkIfValid();
		// use the cached value if available
		if (floatingTacklesRealmList != null) {
			return floatingTacklesRealmList;
		} else {
			OsList osList = proxyState.getRow$realm().getModelList(columnInfo.floatingTacklesIndex);
			floatingTacklesRealmList = new RealmList<FloatingTackle>(FloatingTackle.class, osList, proxyState.getRealm$realm());
			return floatingTacklesRealmList;
		}
	}

	/**
	 * Follows realmSet$fishermen step for step for the floatingTackles column; a null value
	 * empties the stored list.
	 */
	@Override
	public void realmSet$floatingTackles(RealmList<FloatingTackle> value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			if (proxyState.getExcludeFields$realm().contains("floatingTackles")) {
				return;
			}
			if (value != null && !value.isManaged()) {
				final Realm realm = (Realm) proxyState.getRealm$realm();
				final RealmList<FloatingTackle> original = value;
				value = new RealmList<FloatingTackle>();
				for (FloatingTackle item : original) {
					if (item == null || RealmObject.isManaged(item)) {
						value.add(item);
					} else {
						value.add(realm.copyToRealm(item));
					}
				}
			}
		}

		proxyState.getRealm$realm().checkIfValid();
		OsList osList = proxyState.getRow$realm().getModelList(columnInfo.floatingTacklesIndex);
		if (value != null && value.size() == osList.size()) {
			// Lists of equal length are updated in place, element by element.
			int objects = value.size();
			for (int i = 0; i < objects; i++) {
				FloatingTackle linkedObject = value.get(i);
				proxyState.checkValidObject(linkedObject);
				osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
			}
		} else {
			osList.removeAll();
			if (value == null) {
				return;
			}
			int objects = value.size();
			for (int i = 0; i < objects; i++) {
				FloatingTackle linkedObject = value.get(i);
				proxyState.checkValidObject(linkedObject);
				osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
			}
		}
	}

	/**
	 * Declares the UnitBasilar table as four list-of-link properties. Each names the class whose
	 * table its links point into, and the 4 passed to the builder matches those four additions.
	 */
	private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
		// The name given here must match getSimpleClassName, ClassNameHelper and the name
		// UnitBasilarColumnInfo looks up, since all four identify the same table.
		OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("UnitBasilar", 4, 0);
		builder.addPersistedLinkProperty("fishermen", RealmFieldType.LIST, "Fisherman");
		builder.addPersistedLinkProperty("ships", RealmFieldType.LIST, "Ship");
		builder.addPersistedLinkProperty("tackles", RealmFieldType.LIST, "Tackle");
		builder.addPersistedLinkProperty("floatingTackles", RealmFieldType.LIST, "FloatingTackle");
		return builder.build();
	}

	public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
		return expectedObjectSchemaInfo;
	}

	/**
	 * Resolves this class's column indexes against the given schema; the result is what the
	 * accessors and copy read.
	 */
	public static UnitBasilarColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
		return new UnitBasilarColumnInfo(schemaInfo);
	}

	public static String getSimpleClassName() {
		return "UnitBasilar";
	}

	/**
	 * Exposes the same table name as a compile-time constant.
	 */
	public static final class ClassNameHelper {
		public static final String INTERNAL_CLASS_NAME = "UnitBasilar";
	}

	/**
	 * Builds a proxy bound to an existing row by staging that row in the thread-local context that
	 * realm$injectObjectContext reads.
	 */
	private static br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxy newProxyInstance(BaseRealm realm, Row row) {
		// Default values are not accepted for a proxy over an existing row
		final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
		// The arguments are the Realm, the row, the column info, the accept-default flag and the
		// exclude list, in that order; the empty list means no field is singled out.
		objectContext.set(realm, row, realm.getSchema().getColumnInfo(UnitBasilar.class), false, Collections.<String> emptyList());
		br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxy obj = new br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxy();
		// Cleared straight after construction, so the staged row is not left behind for the next
		// construction on this thread.
		objectContext.clear();
		return obj;
	}

	/**
	 * Returns a managed UnitBasilar in realm for object and reuses what already exists: the object
	 * itself if it already lives in a Realm at the same path, a copy already made during this
	 * operation, or else a fresh copy from copy.
	 */
	public static UnitBasilar copyOrUpdate(Realm realm, UnitBasilarColumnInfo columnInfo, UnitBasilar object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
		RealmObjectProxy cachedRealmObject = null;
		if (object instanceof RealmObjectProxy) {
			cachedRealmObject = (RealmObjectProxy) object;
			BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
			if (otherRealm != null) {
				// A proxy from a Realm opened on another thread is rejected before anything is
				// written.
				if (otherRealm.threadId != realm.threadId) {
					throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
							" threads cannot be copied into this Realm instance.");
				}
				// Same thread and same file means the object is already managed here, so it is
				// returned without a copy. A proxy from a Realm at a different path falls through
				// and is copied.
				if (otherRealm.getPath().equals(realm.getPath())) {
					return object;
				}
			}
		}
		BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
		// cache maps source objects to their managed copies for the whole operation, so an object
		// reached twice yields one row.
		RealmModel realmObject = cache.get(object);
		if (realmObject != null) {
			return (UnitBasilar) realmObject;
		}

		// Not yet copied, so copy creates a new row and fills its lists.
		return copy(realm, columnInfo, object, update, cache, flags);
	}

	/**
	 * Creates a new row for newObject and copies its four lists. Each element is resolved through
	 * cache first and otherwise through the element type's copyOrUpdate, which gets the same
	 * realm, update flag, cache and flags.
	 */
	public static UnitBasilar copy(Realm realm, UnitBasilarColumnInfo columnInfo, UnitBasilar newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
		// Returns the existing copy when newObject has already been copied in this operation.
		RealmObjectProxy cachedRealmObject = cache.get(newObject);
		if (cachedRealmObject != null) {
			return (UnitBasilar) cachedRealmObject;
		}

		// The source is read through the accessor interface, so its four lists are reached through
		// the same getters whether it is a plain object or a proxy.
		br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface unmanagedSource = (br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) newObject;

		Table table = realm.getTable(UnitBasilar.class);
		// The builder is sized by maxColumnIndexValue from the column info and carries the
		// caller's import flags.
		OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

		// Create the underlying object and cache it before setting any object/objectlist references
		// This will allow us to break any circular dependencies by using the object cache.
		Row row = builder.createNewObject();
		// Made with the accept-default flag off, so its construction leaves the new row's lists as
		// the builder created them.
		br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxy realmObjectCopy = newProxyInstance(realm, row);
		cache.put(newObject, realmObjectCopy);

		// Finally add all fields that reference other Realm Objects, either directly or through a list
		RealmList<Fisherman> fishermenList = unmanagedSource.realmGet$fishermen();
		// A null source list is skipped, and the new row's fishermen list stays as created.
		if (fishermenList != null) {
			RealmList<Fisherman> fishermenManagedCopy = realmObjectCopy.realmGet$fishermen();
			// Cleared before appending, so the managed list ends up holding exactly the source
			// elements in source order.
			fishermenManagedCopy.clear();
			for (int i = 0; i < fishermenList.size(); i++) {
				Fisherman fishermenItem = fishermenList.get(i);
				// An element already in cache, such as one copied earlier in this operation, is
				// linked to its existing managed copy instead of being copied again.
				Fisherman cachefishermen = (Fisherman) cache.get(fishermenItem);
				if (cachefishermen != null) {
					fishermenManagedCopy.add(cachefishermen);
				} else {
					fishermenManagedCopy.add(br_com_sydara_objects_api_objects_productive_units_FishermanRealmProxy.copyOrUpdate(realm, (br_com_sydara_objects_api_objects_productive_units_FishermanRealmProxy.FishermanColumnInfo) realm.getSchema().getColumnInfo(Fisherman.class), fishermenItem, update, cache, flags));
				}
			}
		}

		// Ships are copied under the same rules as fishermen: null skipped, list cleared, cached
		// elements reused, the rest copied through the Ship proxy.
		RealmList<Ship> shipsList = unmanagedSource.realmGet$ships();
		if (shipsList != null) {
			RealmList<Ship> shipsManagedCopy = realmObjectCopy.realmGet$ships();
			shipsManagedCopy.clear();
			for (int i = 0; i < shipsList.size(); i++) {
				Ship shipsItem = shipsList.get(i);
				Ship cacheships = (Ship) cache.get(shipsItem);
				if (cacheships != null) {
					shipsManagedCopy.add(cacheships);
				} else {
					shipsManagedCopy.add(br_com_sydara_objects_api_objects_productive_units_ShipRealmProxy.copyOrUpdate(realm, (br_com_sydara_objects_api_objects_productive_units_ShipRealmProxy.ShipColumnInfo) realm.getSchema().getColumnInfo(Ship.class), shipsItem, update, cache, flags));
				}
			}
		}

		// Tackles follow the same pattern, delegating uncached elements to the Tackle proxy's
		// copyOrUpdate.
		RealmList<Tackle> tacklesList = unmanagedSource.realmGet$tackles();
		if (tacklesList != null) {
			RealmList<Tackle> tacklesManagedCopy = realmObjectCopy.realmGet$tackles();
			tacklesManagedCopy.clear();
			for (int i = 0; i < tacklesList.size(); i++) {
				Tackle tacklesItem = tacklesList.get(i);
				Tackle cachetackles = (Tackle) cache.get(tacklesItem);
				if (cachetackles != null) {
					tacklesManagedCopy.add(cachetackles);
				} else {
					tacklesManagedCopy.add(br_com_sydara_objects_api_objects_productive_units_TackleRealmProxy.copyOrUpdate(realm, (br_com_sydara_objects_api_objects_productive_units_TackleRealmProxy.TackleColumnInfo) realm.getSchema().getColumnInfo(Tackle.class), tacklesItem, update, cache, flags));
				}
			}
		}

		// Floating tackles follow the same pattern, delegating uncached elements to the
		// FloatingTackle proxy's copyOrUpdate.
		RealmList<FloatingTackle> floatingTacklesList = unmanagedSource.realmGet$floatingTackles();
		if (floatingTacklesList != null) {
			RealmList<FloatingTackle> floatingTacklesManagedCopy = realmObjectCopy.realmGet$floatingTackles();
			floatingTacklesManagedCopy.clear();
			for (int i = 0; i < floatingTacklesList.size(); i++) {
				FloatingTackle floatingTacklesItem = floatingTacklesList.get(i);
				FloatingTackle cachefloatingTackles = (FloatingTackle) cache.get(floatingTacklesItem);
				if (cachefloatingTackles != null) {
					floatingTacklesManagedCopy.add(cachefloatingTackles);
				} else {
					floatingTacklesManagedCopy.add(br_com_sydara_objects_api_objects_productive_units_FloatingTackleRealmProxy.copyOrUpdate(realm, (br_com_sydara_objects_api_objects_productive_units_FloatingTackleRealmProxy.FloatingTackleColumnInfo) realm.getSchema().getColumnInfo(FloatingTackle.class), floatingTacklesItem, update, cache, flags));
				}
			}
		}

		// The returned proxy is the same instance stored in cache under newObject.
		return realmObjectCopy;
	}

	/**
	 * Writes object as a new row without building a managed proxy and returns the row index; cache
	 * maps each written object to its row index.
	 */
	public static long insert(Realm realm, UnitBasilar object, Map<RealmModel,Long> cache) {
		// An object already managed by a Realm at the same path is not written again; its existing
		// row index is returned.
		if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
			return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
		}
		Table table = realm.getTable(UnitBasilar.class);
		table.getNativePtr();
		UnitBasilarColumnInfo columnInfo = (UnitBasilarColumnInfo) realm.getSchema().getColumnInfo(UnitBasilar.class);
		// The row is created and cached before its lists are filled, so an element that links back
		// to this object finds this index in cache instead of inserting the object again.
		long rowIndex = OsObject.createRow(table);
		cache.put(object, rowIndex);

		RealmList<Fisherman> fishermenList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$fishermen();
		// A null list leaves the new row's list column untouched; otherwise the elements are
		// appended in source order.
		if (fishermenList != null) {
			OsList fishermenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.fishermenIndex);
			for (Fisherman fishermenItem : fishermenList) {
				// Elements seen earlier in this operation reuse their cached row index; the others
				// are inserted through the Fisherman proxy's insert, which gets the same cache.
				Long cacheItemIndexfishermen = cache.get(fishermenItem);
				if (cacheItemIndexfishermen == null) {
					cacheItemIndexfishermen = br_com_sydara_objects_api_objects_productive_units_FishermanRealmProxy.insert(realm, fishermenItem, cache);
				}
				fishermenOsList.addRow(cacheItemIndexfishermen);
			}
		}

		// Ships, tackles and floating tackles are appended under the same rules, each through its
		// own element proxy's insert.
		RealmList<Ship> shipsList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$ships();
		if (shipsList != null) {
			OsList shipsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.shipsIndex);
			for (Ship shipsItem : shipsList) {
				Long cacheItemIndexships = cache.get(shipsItem);
				if (cacheItemIndexships == null) {
					cacheItemIndexships = br_com_sydara_objects_api_objects_productive_units_ShipRealmProxy.insert(realm, shipsItem, cache);
				}
				shipsOsList.addRow(cacheItemIndexships);
			}
		}

		RealmList<Tackle> tacklesList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$tackles();
		if (tacklesList != null) {
			OsList tacklesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tacklesIndex);
			for (Tackle tacklesItem : tacklesList) {
				Long cacheItemIndextackles = cache.get(tacklesItem);
				if (cacheItemIndextackles == null) {
					cacheItemIndextackles = br_com_sydara_objects_api_objects_productive_units_TackleRealmProxy.insert(realm, tacklesItem, cache);
				}
				tacklesOsList.addRow(cacheItemIndextackles);
			}
		}

		RealmList<FloatingTackle> floatingTacklesList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$floatingTackles();
		if (floatingTacklesList != null) {
			OsList floatingTacklesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.floatingTacklesIndex);
			for (FloatingTackle floatingTacklesItem : floatingTacklesList) {
				Long cacheItemIndexfloatingTackles = cache.get(floatingTacklesItem);
				if (cacheItemIndexfloatingTackles == null) {
					cacheItemIndexfloatingTackles = br_com_sydara_objects_api_objects_productive_units_FloatingTackleRealmProxy.insert(realm, floatingTacklesItem, cache);
				}
				floatingTacklesOsList.addRow(cacheItemIndexfloatingTackles);
			}
		}
		return rowIndex;
	}

	/**
	 * Bulk form of insert: it looks up the table and the column info once and then writes the
	 * objects in iteration order.
	 */
	public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
		Table table = realm.getTable(UnitBasilar.class);
		table.getNativePtr();
		UnitBasilarColumnInfo columnInfo = (UnitBasilarColumnInfo) realm.getSchema().getColumnInfo(UnitBasilar.class);
		UnitBasilar object = null;
		while (objects.hasNext()) {
			object = (UnitBasilar) objects.next();
			// Objects already in cache are skipped, so an object that appears twice in objects
			// gets one row.
			if(!cache.containsKey(object)) {
				// A managed object from a Realm at the same path only has its row index recorded;
				// nothing is written and its lists are not revisited.
				if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
					cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
					continue;
				}
				// From here on each object is written as in the single-object insert: the row is
				// cached first, then its four lists are appended.
				long rowIndex = OsObject.createRow(table);
				cache.put(object, rowIndex);

				RealmList<Fisherman> fishermenList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$fishermen();
				if (fishermenList != null) {
					OsList fishermenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.fishermenIndex);
					for (Fisherman fishermenItem : fishermenList) {
						Long cacheItemIndexfishermen = cache.get(fishermenItem);
						if (cacheItemIndexfishermen == null) {
							cacheItemIndexfishermen = br_com_sydara_objects_api_objects_productive_units_FishermanRealmProxy.insert(realm, fishermenItem, cache);
						}
						fishermenOsList.addRow(cacheItemIndexfishermen);
					}
				}

				RealmList<Ship> shipsList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$ships();
				if (shipsList != null) {
					OsList shipsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.shipsIndex);
					for (Ship shipsItem : shipsList) {
						Long cacheItemIndexships = cache.get(shipsItem);
						if (cacheItemIndexships == null) {
							cacheItemIndexships = br_com_sydara_objects_api_objects_productive_units_ShipRealmProxy.insert(realm, shipsItem, cache);
						}
						shipsOsList.addRow(cacheItemIndexships);
					}
				}

				RealmList<Tackle> tacklesList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$tackles();
				if (tacklesList != null) {
					OsList tacklesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tacklesIndex);
					for (Tackle tacklesItem : tacklesList) {
						Long cacheItemIndextackles = cache.get(tacklesItem);
						if (cacheItemIndextackles == null) {
							cacheItemIndextackles = br_com_sydara_objects_api_objects_productive_units_TackleRealmProxy.insert(realm, tacklesItem, cache);
						}
						tacklesOsList.addRow(cacheItemIndextackles);
					}
				}

				RealmList<FloatingTackle> floatingTacklesList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$floatingTackles();
				if (floatingTacklesList != null) {
					OsList floatingTacklesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.floatingTacklesIndex);
					for (FloatingTackle floatingTacklesItem : floatingTacklesList) {
						Long cacheItemIndexfloatingTackles = cache.get(floatingTacklesItem);
						if (cacheItemIndexfloatingTackles == null) {
							cacheItemIndexfloatingTackles = br_com_sydara_objects_api_objects_productive_units_FloatingTackleRealmProxy.insert(realm, floatingTacklesItem, cache);
						}
						floatingTacklesOsList.addRow(cacheItemIndexfloatingTackles);
					}
				}
			}
		}
	}

	/**
	 * Writes object and its lists like insert does, but elements go through the element proxies'
	 * insertOrUpdate and each list column is rewritten with the setters' equal-length rule.
	 */
	public static long insertOrUpdate(Realm realm, UnitBasilar object, Map<RealmModel,Long> cache) {
		// A managed object from a Realm at the same path returns its own row index, and its lists
		// are not touched.
		if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
			return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
		}
		Table table = realm.getTable(UnitBasilar.class);
		table.getNativePtr();
		UnitBasilarColumnInfo columnInfo = (UnitBasilarColumnInfo) realm.getSchema().getColumnInfo(UnitBasilar.class);
		// A new row is created here for each object that is not already managed at this path, and
		// cache records it before the lists are filled.
		long rowIndex = OsObject.createRow(table);
		cache.put(object, rowIndex);

		// The OsList is opened before the source list is read so that the two sizes can be
		// compared. Example: sizes 3 and 3 take the setRow branch, while a source of 2 against a
		// stored 0 clears the list and appends both.
		OsList fishermenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.fishermenIndex);
		RealmList<Fisherman> fishermenList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$fishermen();
		if (fishermenList != null && fishermenList.size() == fishermenOsList.size()) {
			// Lists of equal length are updated in place, element by element.
			int objects = fishermenList.size();
			for (int i = 0; i < objects; i++) {
				Fisherman fishermenItem = fishermenList.get(i);
				Long cacheItemIndexfishermen = cache.get(fishermenItem);
				if (cacheItemIndexfishermen == null) {
					cacheItemIndexfishermen = br_com_sydara_objects_api_objects_productive_units_FishermanRealmProxy.insertOrUpdate(realm, fishermenItem, cache);
				}
				fishermenOsList.setRow(i, cacheItemIndexfishermen);
			}
		} else {
			// This branch also covers a null source list: the stored list is emptied and stays
			// empty.
			fishermenOsList.removeAll();
			if (fishermenList != null) {
				for (Fisherman fishermenItem : fishermenList) {
					Long cacheItemIndexfishermen = cache.get(fishermenItem);
					if (cacheItemIndexfishermen == null) {
						cacheItemIndexfishermen = br_com_sydara_objects_api_objects_productive_units_FishermanRealmProxy.insertOrUpdate(realm, fishermenItem, cache);
					}
					fishermenOsList.addRow(cacheItemIndexfishermen);
				}
			}
		}

		// Ships use the same compare-then-overwrite-or-rebuild rule, with uncached elements passed
		// to the Ship proxy's insertOrUpdate.
		OsList shipsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.shipsIndex);
		RealmList<Ship> shipsList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$ships();
		if (shipsList != null && shipsList.size() == shipsOsList.size()) {
			// Lists of equal length are updated in place, element by element.
			int objects = shipsList.size();
			for (int i = 0; i < objects; i++) {
				Ship shipsItem = shipsList.get(i);
				Long cacheItemIndexships = cache.get(shipsItem);
				if (cacheItemIndexships == null) {
					cacheItemIndexships = br_com_sydara_objects_api_objects_productive_units_ShipRealmProxy.insertOrUpdate(realm, shipsItem, cache);
				}
				shipsOsList.setRow(i, cacheItemIndexships);
			}
		} else {
			shipsOsList.removeAll();
			if (shipsList != null) {
				for (Ship shipsItem : shipsList) {
					Long cacheItemIndexships = cache.get(shipsItem);
					if (cacheItemIndexships == null) {
						cacheItemIndexships = br_com_sydara_objects_api_objects_productive_units_ShipRealmProxy.insertOrUpdate(realm, shipsItem, cache);
					}
					shipsOsList.addRow(cacheItemIndexships);
				}
			}
		}

		// Tackles use the same rule through the Tackle proxy.
		OsList tacklesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tacklesIndex);
		RealmList<Tackle> tacklesList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$tackles();
		if (tacklesList != null && tacklesList.size() == tacklesOsList.size()) {
			// Lists of equal length are updated in place, element by element.
			int objects = tacklesList.size();
			for (int i = 0; i < objects; i++) {
				Tackle tacklesItem = tacklesList.get(i);
				Long cacheItemIndextackles = cache.get(tacklesItem);
				if (cacheItemIndextackles == null) {
					cacheItemIndextackles = br_com_sydara_objects_api_objects_productive_units_TackleRealmProxy.insertOrUpdate(realm, tacklesItem, cache);
				}
				tacklesOsList.setRow(i, cacheItemIndextackles);
			}
		} else {
			tacklesOsList.removeAll();
			if (tacklesList != null) {
				for (Tackle tacklesItem : tacklesList) {
					Long cacheItemIndextackles = cache.get(tacklesItem);
					if (cacheItemIndextackles == null) {
						cacheItemIndextackles = br_com_sydara_objects_api_objects_productive_units_TackleRealmProxy.insertOrUpdate(realm, tacklesItem, cache);
					}
					tacklesOsList.addRow(cacheItemIndextackles);
				}
			}
		}

		// Floating tackles use the same rule through the FloatingTackle proxy.
		OsList floatingTacklesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.floatingTacklesIndex);
		RealmList<FloatingTackle> floatingTacklesList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$floatingTackles();
		if (floatingTacklesList != null && floatingTacklesList.size() == floatingTacklesOsList.size()) {
			// Lists of equal length are updated in place, element by element.
			int objects = floatingTacklesList.size();
			for (int i = 0; i < objects; i++) {
				FloatingTackle floatingTacklesItem = floatingTacklesList.get(i);
				Long cacheItemIndexfloatingTackles = cache.get(floatingTacklesItem);
				if (cacheItemIndexfloatingTackles == null) {
					cacheItemIndexfloatingTackles = br_com_sydara_objects_api_objects_productive_units_FloatingTackleRealmProxy.insertOrUpdate(realm, floatingTacklesItem, cache);
				}
				floatingTacklesOsList.setRow(i, cacheItemIndexfloatingTackles);
			}
		} else {
			floatingTacklesOsList.removeAll();
			if (floatingTacklesList != null) {
				for (FloatingTackle floatingTacklesItem : floatingTacklesList) {
					Long cacheItemIndexfloatingTackles = cache.get(floatingTacklesItem);
					if (cacheItemIndexfloatingTackles == null) {
						cacheItemIndexfloatingTackles = br_com_sydara_objects_api_objects_productive_units_FloatingTackleRealmProxy.insertOrUpdate(realm, floatingTacklesItem, cache);
					}
					floatingTacklesOsList.addRow(cacheItemIndexfloatingTackles);
				}
			}
		}
		return rowIndex;
	}

	/**
	 * Bulk form of insertOrUpdate: it resolves the table and the column info once and then handles
	 * the objects in iteration order.
	 */
	public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
		Table table = realm.getTable(UnitBasilar.class);
		table.getNativePtr();
		UnitBasilarColumnInfo columnInfo = (UnitBasilarColumnInfo) realm.getSchema().getColumnInfo(UnitBasilar.class);
		UnitBasilar object = null;
		while (objects.hasNext()) {
			object = (UnitBasilar) objects.next();
			// Objects already in cache are skipped, so a duplicate in the iterator is written only
			// once.
			if(!cache.containsKey(object)) {
				// A managed object from a Realm at the same path only has its existing row index
				// recorded.
				if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
					cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
					continue;
				}
				// The remaining steps match the single-object insertOrUpdate: a new row is cached,
				// then each list is compared by size and either overwritten in place or rebuilt.
				long rowIndex = OsObject.createRow(table);
				cache.put(object, rowIndex);

				OsList fishermenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.fishermenIndex);
				RealmList<Fisherman> fishermenList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$fishermen();
				if (fishermenList != null && fishermenList.size() == fishermenOsList.size()) {
					// Lists of equal length are updated in place, element by element.
					int objectsize = fishermenList.size();
					for (int i = 0; i < objectsize; i++) {
						Fisherman fishermenItem = fishermenList.get(i);
						Long cacheItemIndexfishermen = cache.get(fishermenItem);
						if (cacheItemIndexfishermen == null) {
							cacheItemIndexfishermen = br_com_sydara_objects_api_objects_productive_units_FishermanRealmProxy.insertOrUpdate(realm, fishermenItem, cache);
						}
						fishermenOsList.setRow(i, cacheItemIndexfishermen);
					}
				} else {
					fishermenOsList.removeAll();
					if (fishermenList != null) {
						for (Fisherman fishermenItem : fishermenList) {
							Long cacheItemIndexfishermen = cache.get(fishermenItem);
							if (cacheItemIndexfishermen == null) {
								cacheItemIndexfishermen = br_com_sydara_objects_api_objects_productive_units_FishermanRealmProxy.insertOrUpdate(realm, fishermenItem, cache);
							}
							fishermenOsList.addRow(cacheItemIndexfishermen);
						}
					}
				}

				OsList shipsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.shipsIndex);
				RealmList<Ship> shipsList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$ships();
				if (shipsList != null && shipsList.size() == shipsOsList.size()) {
					// Lists of equal length are updated in place, element by element.
					int objectsize = shipsList.size();
					for (int i = 0; i < objectsize; i++) {
						Ship shipsItem = shipsList.get(i);
						Long cacheItemIndexships = cache.get(shipsItem);
						if (cacheItemIndexships == null) {
							cacheItemIndexships = br_com_sydara_objects_api_objects_productive_units_ShipRealmProxy.insertOrUpdate(realm, shipsItem, cache);
						}
						shipsOsList.setRow(i, cacheItemIndexships);
					}
				} else {
					shipsOsList.removeAll();
					if (shipsList != null) {
						for (Ship shipsItem : shipsList) {
							Long cacheItemIndexships = cache.get(shipsItem);
							if (cacheItemIndexships == null) {
								cacheItemIndexships = br_com_sydara_objects_api_objects_productive_units_ShipRealmProxy.insertOrUpdate(realm, shipsItem, cache);
							}
							shipsOsList.addRow(cacheItemIndexships);
						}
					}
				}

				OsList tacklesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tacklesIndex);
				RealmList<Tackle> tacklesList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$tackles();
				if (tacklesList != null && tacklesList.size() == tacklesOsList.size()) {
					// Lists of equal length are updated in place, element by element.
					int objectsize = tacklesList.size();
					for (int i = 0; i < objectsize; i++) {
						Tackle tacklesItem = tacklesList.get(i);
						Long cacheItemIndextackles = cache.get(tacklesItem);
						if (cacheItemIndextackles == null) {
							cacheItemIndextackles = br_com_sydara_objects_api_objects_productive_units_TackleRealmProxy.insertOrUpdate(realm, tacklesItem, cache);
						}
						tacklesOsList.setRow(i, cacheItemIndextackles);
					}
				} else {
					tacklesOsList.removeAll();
					if (tacklesList != null) {
						for (Tackle tacklesItem : tacklesList) {
							Long cacheItemIndextackles = cache.get(tacklesItem);
							if (cacheItemIndextackles == null) {
								cacheItemIndextackles = br_com_sydara_objects_api_objects_productive_units_TackleRealmProxy.insertOrUpdate(realm, tacklesItem, cache);
							}
							tacklesOsList.addRow(cacheItemIndextackles);
						}
					}
				}

				OsList floatingTacklesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.floatingTacklesIndex);
				RealmList<FloatingTackle> floatingTacklesList = ((br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) object).realmGet$floatingTackles();
				if (floatingTacklesList != null && floatingTacklesList.size() == floatingTacklesOsList.size()) {
					// Lists of equal length are updated in place, element by element.
					int objectsize = floatingTacklesList.size();
					for (int i = 0; i < objectsize; i++) {
						FloatingTackle floatingTacklesItem = floatingTacklesList.get(i);
						Long cacheItemIndexfloatingTackles = cache.get(floatingTacklesItem);
						if (cacheItemIndexfloatingTackles == null) {
							cacheItemIndexfloatingTackles = br_com_sydara_objects_api_objects_productive_units_FloatingTackleRealmProxy.insertOrUpdate(realm, floatingTacklesItem, cache);
						}
						floatingTacklesOsList.setRow(i, cacheItemIndexfloatingTackles);
					}
				} else {
					floatingTacklesOsList.removeAll();
					if (floatingTacklesList != null) {
						for (FloatingTackle floatingTacklesItem : floatingTacklesList) {
							Long cacheItemIndexfloatingTackles = cache.get(floatingTacklesItem);
							if (cacheItemIndexfloatingTackles == null) {
								cacheItemIndexfloatingTackles = br_com_sydara_objects_api_objects_productive_units_FloatingTackleRealmProxy.insertOrUpdate(realm, floatingTacklesItem, cache);
							}
							floatingTacklesOsList.addRow(cacheItemIndexfloatingTackles);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds an unmanaged UnitBasilar from realmObject and follows links to at most maxDepth
	 * levels. cache maps each managed object to its copy and to the shallowest depth at which that
	 * copy was filled.
	 */
	public static UnitBasilar createDetachedCopy(UnitBasilar realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
		// A null realmObject, or a depth past maxDepth, yields null. Example: with maxDepth 0 the
		// copy has all four lists null; with maxDepth 1 its lists are filled and each element is
		// detached at depth 1.
		if (currentDepth > maxDepth || realmObject == null) {
			return null;
		}
		// cache is keyed by the managed source object, so an object reached along two paths maps
		// to one unmanaged instance.
		RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
		UnitBasilar unmanagedObject;
		if (cachedObject == null) {
			unmanagedObject = new UnitBasilar();
			cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
		} else {
			// Reuse cached object or recreate it because it was encountered at a lower depth.
			if (currentDepth >= cachedObject.minDepth) {
				// A copy filled at this depth or a shallower one already reaches at least as deep
				// as this call could, so it is reused as it is.
				return (UnitBasilar)cachedObject.object;
			}
			// The object was first reached at a deeper level, so its lists were cut shorter; the
			// same instance is refilled from this shallower depth. Example: first reached at depth
			// 2, now at depth 1, so minDepth becomes 1.
			unmanagedObject = (UnitBasilar)cachedObject.object;
			cachedObject.minDepth = currentDepth;
		}
		br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface unmanagedCopy = (br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) unmanagedObject;
		br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface realmSource = (br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) realmObject;

		// Deep copy of fishermen
		if (currentDepth == maxDepth) {
			// At the depth limit the links are not followed, so the copy holds null rather than
			// empty lists.
			unmanagedCopy.realmSet$fishermen(null);
		} else {
			RealmList<Fisherman> managedfishermenList = realmSource.realmGet$fishermen();
			RealmList<Fisherman> unmanagedfishermenList = new RealmList<Fisherman>();
			// The empty list is attached before it is filled. A cycle back to this object finds
			// the cache entry made above at a depth no deeper than nextDepth and returns this same
			// instance.
			unmanagedCopy.realmSet$fishermen(unmanagedfishermenList);
			int nextDepth = currentDepth + 1;
			int size = managedfishermenList.size();
			for (int i = 0; i < size; i++) {
				Fisherman item = managedfishermenList.get(i);
				// Each element is detached by its own proxy at nextDepth with the shared cache,
				// and a null result is still added to keep the positions.
				Fisherman unmanagedItem = br_com_sydara_objects_api_objects_productive_units_FishermanRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
				unmanagedfishermenList.add(unmanagedItem);
			}
		}

		// Deep copy of ships
		if (currentDepth == maxDepth) {
			// Ships follow the same depth rule: null at the limit, otherwise a new list filled
			// through the Ship proxy at nextDepth.
			unmanagedCopy.realmSet$ships(null);
		} else {
			RealmList<Ship> managedshipsList = realmSource.realmGet$ships();
			RealmList<Ship> unmanagedshipsList = new RealmList<Ship>();
			unmanagedCopy.realmSet$ships(unmanagedshipsList);
			int nextDepth = currentDepth + 1;
			int size = managedshipsList.size();
			for (int i = 0; i < size; i++) {
				Ship item = managedshipsList.get(i);
				Ship unmanagedItem = br_com_sydara_objects_api_objects_productive_units_ShipRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
				unmanagedshipsList.add(unmanagedItem);
			}
		}

		// Deep copy of tackles
		if (currentDepth == maxDepth) {
			// Tackles follow the same depth rule through the Tackle proxy.
			unmanagedCopy.realmSet$tackles(null);
		} else {
			RealmList<Tackle> managedtacklesList = realmSource.realmGet$tackles();
			RealmList<Tackle> unmanagedtacklesList = new RealmList<Tackle>();
			unmanagedCopy.realmSet$tackles(unmanagedtacklesList);
			int nextDepth = currentDepth + 1;
			int size = managedtacklesList.size();
			for (int i = 0; i < size; i++) {
				Tackle item = managedtacklesList.get(i);
				Tackle unmanagedItem = br_com_sydara_objects_api_objects_productive_units_TackleRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
				unmanagedtacklesList.add(unmanagedItem);
			}
		}

		// Deep copy of floatingTackles
		if (currentDepth == maxDepth) {
			// Floating tackles follow the same depth rule through the FloatingTackle proxy.
			unmanagedCopy.realmSet$floatingTackles(null);
		} else {
			RealmList<FloatingTackle> managedfloatingTacklesList = realmSource.realmGet$floatingTackles();
			RealmList<FloatingTackle> unmanagedfloatingTacklesList = new RealmList<FloatingTackle>();
			unmanagedCopy.realmSet$floatingTackles(unmanagedfloatingTacklesList);
			int nextDepth = currentDepth + 1;
			int size = managedfloatingTacklesList.size();
			for (int i = 0; i < size; i++) {
				FloatingTackle item = managedfloatingTacklesList.get(i);
				FloatingTackle unmanagedItem = br_com_sydara_objects_api_objects_productive_units_FloatingTackleRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
				unmanagedfloatingTacklesList.add(unmanagedItem);
			}
		}
		// The returned instance is also the one held in cache for realmObject.
		return unmanagedObject;
	}

	/**
	 * Shows only each list's element count, for example UnitBasilar =
	 * proxy[{fishermen:RealmList<Fisherman>[2]},{ships:RealmList<Ship>[0]},...].
	 */
	@Override
	public String toString() {
		// A deleted row or a closed Realm gives this fixed text instead of reaching the list reads
		// below.
		if (!RealmObject.isValid(this)) {
			return "Invalid object";
		}
		StringBuilder stringBuilder = new StringBuilder("UnitBasilar = proxy[");
		stringBuilder.append("{fishermen:");
		stringBuilder.append("RealmList<Fisherman>[").append(realmGet$fishermen().size()).append("]");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{ships:");
		stringBuilder.append("RealmList<Ship>[").append(realmGet$ships().size()).append("]");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{tackles:");
		stringBuilder.append("RealmList<Tackle>[").append(realmGet$tackles().size()).append("]");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{floatingTackles:");
		stringBuilder.append("RealmList<FloatingTackle>[").append(realmGet$floatingTackles().size()).append("]");
		stringBuilder.append("}");
		stringBuilder.append("]");
		return stringBuilder.toString();
	}

	@Override
	public ProxyState<?> realmGet$proxyState() {
		return proxyState;
	}

	/**
	 * The identity hashed is the Realm path, the table name and the row index, the same three
	 * things equals compares; list contents are not hashed.
	 */
	@Override
	public int hashCode() {
		String realmName = proxyState.getRealm$realm().getPath();
		String tableName = proxyState.getRow$realm().getTable().getName();
		long rowIndex = proxyState.getRow$realm().getIndex();

		// This uses the usual 17 and 31 combination. The 64-bit row index is folded to 32 bits by
		// XOR with its high half; for example index 5 contributes 5, and index 4294967296
		// contributes 1.
		int result = 17;
		result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
		result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
		result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
		return result;
	}

	/**
	 * Two proxies are equal only when they point at the same row index of the same table in a
	 * Realm at the same path; list contents are not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// getClass is used rather than instanceof, so a plain UnitBasilar is never equal to a
		// proxy.
		if (o == null || getClass() != o.getClass()) return false;
		br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxy aUnitBasilar = (br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxy)o;

		String path = proxyState.getRealm$realm().getPath();
		String otherPath = aUnitBasilar.proxyState.getRealm$realm().getPath();
		// A null path on both sides counts as a match; a null on only one side does not.
		if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

		String tableName = proxyState.getRow$realm().getTable().getName();
		String otherTableName = aUnitBasilar.proxyState.getRow$realm().getTable().getName();
		if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

		if (proxyState.getRow$realm().getIndex() != aUnitBasilar.proxyState.getRow$realm().getIndex()) return false;

		return true;
	}

	/**
	 * Creates a new managed UnitBasilar and fills each list key present in json; update is passed
	 * on to the nested element creation.
	 */
	public static br.com.sydara.objects.api_objects.productive_units.UnitBasilar createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
		throws JSONException {
		// Each list key present in json is excluded from initial values, so construction does not
		// write contents that the JSON is about to replace.
		final List<String> excludeFields = new ArrayList<String>(4);
		if (json.has("fishermen")) {
			excludeFields.add("fishermen");
		}
		if (json.has("ships")) {
			excludeFields.add("ships");
		}
		if (json.has("tackles")) {
			excludeFields.add("tackles");
		}
		if (json.has("floatingTackles")) {
			excludeFields.add("floatingTackles");
		}
		// Keys absent from json keep whatever construction left in their lists.
		br.com.sydara.objects.api_objects.productive_units.UnitBasilar obj = realm.createObjectInternal(br.com.sydara.objects.api_objects.productive_units.UnitBasilar.class, true, excludeFields);

		final br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface objProxy = (br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) obj;
		if (json.has("fishermen")) {
			// An explicit JSON null reaches the managed setter, which empties the stored list.
			if (json.isNull("fishermen")) {
				objProxy.realmSet$fishermen(null);
			} else {
				// The list is cleared before appending. Each array entry must be a JSON object, or
				// getJSONObject throws JSONException, and each becomes a managed Fisherman through
				// that proxy's own JSON method.
				objProxy.realmGet$fishermen().clear();
				JSONArray array = json.getJSONArray("fishermen");
				for (int i = 0; i < array.length(); i++) {
					br.com.sydara.objects.api_objects.productive_units.Fisherman item = br_com_sydara_objects_api_objects_productive_units_FishermanRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
					objProxy.realmGet$fishermen().add(item);
				}
			}
		}
		// Ships are handled the same way: null empties the list, and an array replaces its
		// contents element by element.
		if (json.has("ships")) {
			if (json.isNull("ships")) {
				objProxy.realmSet$ships(null);
			} else {
				objProxy.realmGet$ships().clear();
				JSONArray array = json.getJSONArray("ships");
				for (int i = 0; i < array.length(); i++) {
					br.com.sydara.objects.api_objects.productive_units.Ship item = br_com_sydara_objects_api_objects_productive_units_ShipRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
					objProxy.realmGet$ships().add(item);
				}
			}
		}
		// Tackles are handled the same way, through the Tackle proxy's JSON method.
		if (json.has("tackles")) {
			if (json.isNull("tackles")) {
				objProxy.realmSet$tackles(null);
			} else {
				objProxy.realmGet$tackles().clear();
				JSONArray array = json.getJSONArray("tackles");
				for (int i = 0; i < array.length(); i++) {
					br.com.sydara.objects.api_objects.productive_units.Tackle item = br_com_sydara_objects_api_objects_productive_units_TackleRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
					objProxy.realmGet$tackles().add(item);
				}
			}
		}
		// Floating tackles are handled the same way, through the FloatingTackle proxy's JSON
		// method.
		if (json.has("floatingTackles")) {
			if (json.isNull("floatingTackles")) {
				objProxy.realmSet$floatingTackles(null);
			} else {
				objProxy.realmGet$floatingTackles().clear();
				JSONArray array = json.getJSONArray("floatingTackles");
				for (int i = 0; i < array.length(); i++) {
					br.com.sydara.objects.api_objects.productive_units.FloatingTackle item = br_com_sydara_objects_api_objects_productive_units_FloatingTackleRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
					objProxy.realmGet$floatingTackles().add(item);
				}
			}
		}
		return obj;
	}

	/**
	 * Reads one JSON object from the stream into an unmanaged UnitBasilar and then copies the
	 * whole graph into realm in one step.
	 */
	public static br.com.sydara.objects.api_objects.productive_units.UnitBasilar createUsingJsonStream(Realm realm, JsonReader reader)
		throws IOException {
		br.com.sydara.objects.api_objects.productive_units.UnitBasilar obj = new br.com.sydara.objects.api_objects.productive_units.UnitBasilar();
		final br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface objProxy = (br_com_sydara_objects_api_objects_productive_units_UnitBasilarRealmProxyInterface) obj;
		// The reader must be positioned at an object, and keys may come in any order.
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("fishermen")) {
				// A null value is consumed with skipValue so that the reader moves past it; the
				// list is then set to null on the unmanaged object.
				if (reader.peek() == JsonToken.NULL) {
					reader.skipValue();
					objProxy.realmSet$fishermen(null);
				} else {
					// A fresh list is set first so the loop can append to it, and each array item
					// is read by the Fisherman proxy from the same reader.
					objProxy.realmSet$fishermen(new RealmList<br.com.sydara.objects.api_objects.productive_units.Fisherman>());
					reader.beginArray();
					while (reader.hasNext()) {
						br.com.sydara.objects.api_objects.productive_units.Fisherman item = br_com_sydara_objects_api_objects_productive_units_FishermanRealmProxy.createUsingJsonStream(realm, reader);
						objProxy.realmGet$fishermen().add(item);
					}
					reader.endArray();
				}
			} else if (name.equals("ships")) {
				// Ships, tackles and floating tackles below are read the same way, each through
				// its own element proxy.
				if (reader.peek() == JsonToken.NULL) {
					reader.skipValue();
					objProxy.realmSet$ships(null);
				} else {
					objProxy.realmSet$ships(new RealmList<br.com.sydara.objects.api_objects.productive_units.Ship>());
					reader.beginArray();
					while (reader.hasNext()) {
						br.com.sydara.objects.api_objects.productive_units.Ship item = br_com_sydara_objects_api_objects_productive_units_ShipRealmProxy.createUsingJsonStream(realm, reader);
						objProxy.realmGet$ships().add(item);
					}
					reader.endArray();
				}
			} else if (name.equals("tackles")) {
				if (reader.peek() == JsonToken.NULL) {
					reader.skipValue();
					objProxy.realmSet$tackles(null);
				} else {
					objProxy.realmSet$tackles(new RealmList<br.com.sydara.objects.api_objects.productive_units.Tackle>());
					reader.beginArray();
					while (reader.hasNext()) {
						br.com.sydara.objects.api_objects.productive_units.Tackle item = br_com_sydara_objects_api_objects_productive_units_TackleRealmProxy.createUsingJsonStream(realm, reader);
						objProxy.realmGet$tackles().add(item);
					}
					reader.endArray();
				}
			} else if (name.equals("floatingTackles")) {
				if (reader.peek() == JsonToken.NULL) {
					reader.skipValue();
					objProxy.realmSet$floatingTackles(null);
				} else {
					objProxy.realmSet$floatingTackles(new RealmList<br.com.sydara.objects.api_objects.productive_units.FloatingTackle>());
					reader.beginArray();
					while (reader.hasNext()) {
						br.com.sydara.objects.api_objects.productive_units.FloatingTackle item = br_com_sydara_objects_api_objects_productive_units_FloatingTackleRealmProxy.createUsingJsonStream(realm, reader);
						objProxy.realmGet$floatingTackles().add(item);
					}
					reader.endArray();
				}
			} else {
				// Unknown keys are skipped together with their whole value, nested or not.
				reader.skipValue();
			}
		}
		reader.endObject();
		// The unmanaged graph enters the Realm only here, and the managed copy is returned, not
		// obj.
		return realm.copyToRealm(obj);
	}

	/**
	 * Holds the column indexes of the four list properties for one opened schema.
	 */
	static final class UnitBasilarColumnInfo extends ColumnInfo {
		long fishermenIndex;
		long shipsIndex;
		long tacklesIndex;
		long floatingTacklesIndex;
		/**
		 * The table's highest column index, which copy passes to OsObjectBuilder.
		 */
		long maxColumnIndexValue;

		UnitBasilarColumnInfo(OsSchemaInfo schemaInfo) {
			// 4 is the number of columns this info tracks, one per list property.
			super(4);
			OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UnitBasilar");
			// The two names passed are the same for each property here, and the returned column
			// index is stored in the matching field.
			this.fishermenIndex = addColumnDetails("fishermen", "fishermen", objectSchemaInfo);
			this.shipsIndex = addColumnDetails("ships", "ships", objectSchemaInfo);
			this.tacklesIndex = addColumnDetails("tackles", "tackles", objectSchemaInfo);
			this.floatingTacklesIndex = addColumnDetails("floatingTackles", "floatingTackles", objectSchemaInfo);
			this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
		}

		/**
		 * Copy constructor used by copy(boolean); the mutable flag is passed to the base class
		 * unchanged.
		 */
		UnitBasilarColumnInfo(ColumnInfo src, boolean mutable) {
			super(src, mutable);
			copy(src, this);
		}

		@Override
		protected final ColumnInfo copy(boolean mutable) {
			return new UnitBasilarColumnInfo(this, mutable);
		}

		/**
		 * Copies all five index fields. A field added to this class must be copied here too, or
		 * copies would carry a zero index.
		 */
		@Override
		protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
			final UnitBasilarColumnInfo src = (UnitBasilarColumnInfo) rawSrc;
			final UnitBasilarColumnInfo dst = (UnitBasilarColumnInfo) rawDst;
			dst.fishermenIndex = src.fishermenIndex;
			dst.shipsIndex = src.shipsIndex;
			dst.tacklesIndex = src.tacklesIndex;
			dst.floatingTacklesIndex = src.floatingTacklesIndex;
			dst.maxColumnIndexValue = src.maxColumnIndexValue;
		}
	}
}

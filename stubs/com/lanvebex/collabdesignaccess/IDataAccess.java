// Stand-in for the collaborative design web services' data access interface: what the services (the host)
// call on the adapter that they load.
package com.lanvebex.collabdesignaccess;

import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.CATServiceException;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.SessionTokenHolder;
import com.lanvebex.catjwsinfra.catjwsitype.IntHolder;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.catjwsinfra.catjwsitype.StringHolder;
import com.lanvebex.pprgenericws.ClassAndExtensions;
import com.lanvebex.pprgenericws.ClassIdentifier;
import com.lanvebex.pprgenericws.ClassIdentifierArrayHolder;
import com.lanvebex.pprgenericws.DirEnum;
import com.lanvebex.pprgenericws.Identifier;
import com.lanvebex.pprgenericws.IdentifierArrayHolder;
import com.lanvebex.pprgenericws.IdentifierHolder;
import com.lanvebex.pprgenericws.MimeInfoHolder;
import com.lanvebex.pprgenericws.ModeClause;
import com.lanvebex.pprgenericws.PackageDefinitionArrayHolder;
import com.lanvebex.pprgenericws.PackageIdentifier;
import com.lanvebex.pprgenericws.SelectClause;
import com.lanvebex.pprgenericws.SelectExpression;
import com.lanvebex.pprgenericws.Status;
import com.lanvebex.pprgenericws.UserNamePassword;
import com.lanvebex.pprgenericws.pprvisualdef.PPRDisplayDefinitionArrayHolder;
import com.lanvebex.pprgenericws.pprvisualdef.PPRDisplayDefinitionHolder;

public interface IDataAccess {
	String getAdapterID();

	Status getUserInformation(UserNamePassword uNPassword, ReplicaHolder replica) throws CATServiceException;

	Status sessionLogin(UserNamePassword uNPassword, Replica replicaSessionInfos, SessionTokenHolder sessionToken) throws CATServiceException;

	Status sessionLogout(SessionToken sessionToken) throws CATServiceException;

	Status getPackagesDefinition(SessionToken sessionToken, PackageDefinitionArrayHolder packagesDef) throws CATServiceException;

	Status getClassesShortDefinition(SessionToken sessionToken, PackageIdentifier[] packOIDs, ClassIdentifierArrayHolder classesOIds) throws CATServiceException;

	Status getClassDefinition(SessionToken sessionToken, ClassIdentifier classId, ReplicaHolder classDefinition) throws CATServiceException;

	Status getAttributesDefinition(SessionToken sessionToken, ClassIdentifier classId, ClassIdentifier[] classExtensions, ModeClause mode, ReplicaHolder classDefinition) throws CATServiceException;

	Status getAttributesDefinitions(SessionToken sessionToken, ClassAndExtensions[] classesAndExtensions, ModeClause mode, ReplicaHolder classDefinitions) throws CATServiceException;

	Status getAttributesDisplayDefinition(SessionToken sessionToken, ClassIdentifier classOId, ClassIdentifier[] extensions, ModeClause mode, ReplicaHolder classDefinition, PPRDisplayDefinitionHolder displayDefs) throws CATServiceException;

	Status getAttributesDisplayDefinitions(SessionToken sessionToken, ClassAndExtensions[] classes, ModeClause mode, ReplicaHolder classesDefinition, PPRDisplayDefinitionArrayHolder displayDefs) throws CATServiceException;

	Status createObject(SessionToken sessionToken, Replica objectsToCreate, IdentifierHolder objectOId) throws CATServiceException;

	Status createObjects(SessionToken sessionToken, Replica objectsToCreate, IdentifierArrayHolder objectsOId) throws CATServiceException;

	Status deleteObject(SessionToken sessionToken, Identifier objectOId) throws CATServiceException;

	Status deleteObjects(SessionToken sessionToken, Identifier[] objectsOId) throws CATServiceException;

	Status updateObjects(SessionToken sessionToken, Replica objectsToUpdate) throws CATServiceException;

	Status getObject(SessionToken sessionToken, Identifier objectOId, SelectClause selectClause, ReplicaHolder objects) throws CATServiceException;

	Status getObjects(SessionToken sessionToken, Identifier[] objectsOId, SelectClause selectClause, ReplicaHolder objects) throws CATServiceException;

	Status queryObjectsCount(SessionToken sessionToken, SelectExpression selectExpression, IntHolder count) throws CATServiceException;

	Status queryObjects(SessionToken sessionToken, SelectExpression selectExpression, int start, int limit, ReplicaHolder objects) throws CATServiceException;

	Status expandObjectCount(SessionToken sessionToken, Identifier object, String relation, DirEnum direction, SelectExpression selectExpression, int limit, IntHolder count) throws CATServiceException;

	Status expandObject(SessionToken sessionToken, Identifier object, String relation, DirEnum direction, SelectExpression selectExpression, int limit, ReplicaHolder objects) throws CATServiceException;

	Status expandObjectsCount(SessionToken sessionToken, Identifier[] objects, String relation, DirEnum direction, SelectExpression selectExpression, int limit, IntHolder count) throws CATServiceException;

	Status expandObjects(SessionToken sessionToken, Identifier[] objects, String relation, DirEnum direction, int limit, SelectExpression selectExpression, ReplicaHolder replica) throws CATServiceException;

	Status getDocumentStream(SessionToken sessionToken, Identifier document, ReplicaHolder documentMetaData) throws CATServiceException;

	Status getDocumentStream1(SessionToken sessionToken, Identifier document, MimeInfoHolder mimeInfo, ReplicaHolder stream) throws CATServiceException;

	Status getDocumentURL(SessionToken sessionToken, Identifier document, StringHolder URL) throws CATServiceException;

	Status getPOMembersInformation(SessionToken sessionToken, Identifier identifier, Replica members) throws CATServiceException;

	Status queryPOMembers(SessionToken sessionToken, SelectExpression selectExpression, ReplicaHolder replica) throws CATServiceException;
}
